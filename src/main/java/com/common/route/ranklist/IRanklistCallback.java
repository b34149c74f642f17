package com.common.route.ranklist;

import androidx.annotation.Keep;

@Keep
public interface IRanklistCallback {
    /**
     * 成功回调
     *
     * @param rsp 返回的数据
     */
    void onSuccess(String rsp);

    /**
     * 失败回调
     *
     * @param code     错误码
     * @param errorMsg 错误信息
     */
    void onFail(String code, String errorMsg);
}
