package com.google.ads.consent;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.PreferenceStore;

import java.util.ArrayList;

import consent.GdprStorage;
import dialog.ConsentDialog;
import dialog.PrivacyDialog;
import link.LinkData;

/**
 * GDPR 状态：用户是否位于欧盟（Consent SDK 的请求结果）、启动页是否已完成 GDPR 选择、同意状态。
 * 用户的选择存于 GdprStorage，同意状态（ConsentStatus）由它得出。
 */
public class GDPRHelper {
    private static final String KEY_LAUNCHER_SHOWN = "DBT_GDPR_LAUNCHER_SHOWN";
    private static final GDPRHelper instance = new GDPRHelper();
    private boolean showGDPRDialog;

    public static GDPRHelper getInstance() {
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown(Context context) {
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    /** 启动页还未完成过 GDPR 选择时需要请求 GDPR 信息 */
    public boolean needRequestGDPRInfo(Context context) {
        return !PreferenceStore.getInstance().getBoolean(context, KEY_LAUNCHER_SHOWN, false);
    }

    public void saveLauncherActShowFlag(Context context) {
        PreferenceStore.getInstance().putBoolean(context, KEY_LAUNCHER_SHOWN, true);
    }

    /** 用户已做出选择后，才可带隐私数据初始化第三方 SDK */
    public boolean needInitSDK(Context context) {
        return getGDPRConsentStatus(context) != ConsentStatus.UNKNOWN.ordinal();
    }

    public boolean isAllowShowPersonalAds(Context context) {
        return !isRequestLocationInEeaOrUnknown(context)
                || getGDPRConsentStatus(context) == ConsentStatus.PERSONALIZED.ordinal();
    }

    public int getGDPRConsentStatus(Context context) {
        if (GdprStorage.getInstance().getStateCode(context) == 0) {
            return ConsentStatus.UNKNOWN.ordinal();
        }
        return GdprStorage.getInstance().isAllowPersonalAds(context) ? ConsentStatus.PERSONALIZED.ordinal()
                : ConsentStatus.NON_PERSONALIZED.ordinal();
    }

    public void setShowGDPRDialog(boolean show) {
        showGDPRDialog = show;
    }

    public boolean isShowGDPRDialog() {
        return showGDPRDialog;
    }

    /** 启动页的同意书：同意即允许收集数据与个性化广告 */
    public void showGDPRInLuncherAct(final Activity activity, final ConsentFormListener listener) {
        listener.onConsentFormLoaded();
        new ConsentDialog(activity, new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public boolean onResult(int functionId, int result) {
                saveChoice(activity, true, true);
                listener.onConsentFormClosed(getGDPRConsentStatus(activity), false);
                return true;
            }
        }).show();
        listener.onConsentFormOpened();
    }

    /** 游戏内修改 GDPR 选择 */
    public void showGDPRInApp(final Context context) {
        new PrivacyDialog(context, new ArrayList<LinkData.LinkDataItem>(), new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public boolean onResult(int functionId, int result) {
                if (result == 0 || result >= 10) {
                    saveChoice(context, result % 100 == 10, result / 100 == 1);
                }
                return result != PrivacyDialog.RESULT_POLICY;
            }
        }, null, null).show();
    }

    private void saveChoice(Context context, boolean collectData, boolean personalAds) {
        GdprStorage.getInstance().setAllowCollectData(context, collectData);
        GdprStorage.getInstance().setAllowPersonalAds(context, personalAds);
    }
}
