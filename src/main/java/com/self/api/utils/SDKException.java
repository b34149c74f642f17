package com.self.api.utils;

/**
 * 自有 API 广告服务返回的错误（状态不是 success，或没有可用的广告）。
 */
public class SDKException extends Exception {

    public SDKException(String message) {
        super(message);
    }
}
