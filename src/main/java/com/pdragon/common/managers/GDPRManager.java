package com.pdragon.common.managers;

import android.content.Context;

import com.common.route.privacy.GDPRDelegate;

/**
 * 旧版 GDPR 管理接口（Google 同意书弹框）
 */
public interface GDPRManager {
    void init(Context context);

    boolean locationInEeaOrUnknown();

    void showGDPRInLuncher(Context context, GDPRDelegate delegate);

    void showGDPRInApp(Context context, GDPRDelegate delegate);

    boolean isShowGDPRDialog();

    boolean isAgreePrivacy();
}
