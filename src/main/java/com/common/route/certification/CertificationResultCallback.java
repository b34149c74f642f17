package com.common.route.certification;

public interface CertificationResultCallback {
    /**
     * @param isCertificated 已实名认证（成年）
     * @param needShow       还需要展示认证
     */
    void onResult(boolean isCertificated, boolean needShow);
}
