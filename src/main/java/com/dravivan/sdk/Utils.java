package com.dravivan.sdk;

import android.content.Context;

import com.applovin.mediation.MaxError;
import com.common.common.AppContext;
import com.dravivan.sdk.core.DravivanAds;

import ads3.AdsManager2;

/**
 * Dravivan 广告的公用小工具：把隐私同意状态交给 SDK，把 SDK 的错误码转成 MAX 的错误。
 */
public class Utils {

    /**
     * EEA 内按用户是否允许个性化广告设置同意状态，EEA 外视为同意
     */
    public static void updateConsentStatus(Context context) {
        Context ctx = context != null ? context : AppContext.getContext();
        boolean granted = !AdsManager2.getInstance().isLocationEea(ctx) || AdsManager2.getInstance().isAllowPersonalAds(ctx);
        DravivanAds.setGDPRConsent(granted);
    }

    public static MaxError toMaxError(int errorCode) {
        return new MaxError(errorCode, "Dravivan error " + errorCode);
    }
}
