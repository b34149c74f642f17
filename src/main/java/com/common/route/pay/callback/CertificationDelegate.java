package com.common.route.pay.callback;

/**
 * Receives the outcome of one certification: adult flag on success, error code and message on
 * failure, or a status code when skipped.
 */
public interface CertificationDelegate {
    /**
     * 成年标记
     * @param isAdult true为成年人
     *                false为非成年人
     */
    void onSuccess(boolean isAdult);

    /**
     * 认证出错
     * @param code 错误码
     * @param msg 错误
     */
    void onFailed(int code, String msg);

    /**
     * 跳过认证（已经认证过）
     * @param code 状态码
     */
    void onSkip(int code);
}
