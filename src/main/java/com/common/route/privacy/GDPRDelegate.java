package com.common.route.privacy;

import androidx.annotation.Keep;

@Keep
public interface GDPRDelegate {
    /**
     * @param code 只会有0：隐私政策未打开 1：GDPR未同意
     * @param msg 信息
     */
    void onComplete(int code, String msg);
}
