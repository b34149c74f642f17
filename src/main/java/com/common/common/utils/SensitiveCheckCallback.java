package com.common.common.utils;

/**
 * 敏感词检测结果回调
 */
public interface SensitiveCheckCallback<T> {
    void onResult(T value);
}
