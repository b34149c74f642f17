package com.google.ads.consent;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;

import java.util.ArrayList;

import consent.ConsentInfoCallback;
import dialog.ConsentDialog;
import dialog.PrivacyDialog;
import link.LinkData;

/**
 * UMP 方式的 GDPR：启动时请求同意信息，欧盟用户未做过选择时展示同意书；同意信息取得后通知 UmpResultListener
 */
public class UmpHelper {
    private static final String TAG = "COM-UmpHelper";
    private static final String KEY_CONSENT = "DBT_UMP_CONSENT";
    private static final UmpHelper instance = new UmpHelper();
    private boolean gathering;
    private UmpResultListener resultListener;

    public static UmpHelper getInstance() {
        return instance;
    }

    public boolean isLocationInEur(Context context) {
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    /** 能否展示个性化广告：不在欧盟，或用户已同意 */
    public boolean getUserConsent(Context context) {
        return !isLocationInEur(context) || PreferenceStore.getInstance().getInt(context, KEY_CONSENT, -1) == 1;
    }

    /** 同意信息取得后回调；正在取得时等取得后回调 */
    public void setUmpResultListener(UmpResultListener listener) {
        if (gathering) {
            resultListener = listener;
        } else if (listener != null) {
            listener.onResult();
        }
    }

    public void showGDPRInLauncher(final Context context, final NewGDPRDelegate delegate) {
        gathering = true;
        ConsentInformation.getInstance(context).requestConsentInfoUpdate(new String[0], new ConsentInfoCallback() {
            @Override
            public void onConsentInfoUpdated(boolean isEEA) {
                Logger2.log(TAG, "consent info updated, in EEA: " + isEEA);
                int consent = PreferenceStore.getInstance().getInt(context, KEY_CONSENT, -1);
                if (!isEEA) {
                    finish(delegate, 1, "not in EEA");
                } else if (consent != -1) {
                    finish(delegate, consent == 1 ? 2 : 3, "already chosen");
                } else {
                    new ConsentDialog(context, new PrivacyDialog.PrivacyDialogListener() {
                        @Override
                        public void onClose() {
                        }

                        @Override
                        public boolean onResult(int functionId, int result) {
                            PreferenceStore.getInstance().putInt(context, KEY_CONSENT, 1);
                            finish(delegate, 2, "consent");
                            return true;
                        }
                    }).show();
                }
            }

            @Override
            public void onFailedToUpdate(String errorDescription) {
                finish(delegate, 0, errorDescription);
            }
        });
    }

    /** 游戏内的隐私选项：可改为不同意个性化广告 */
    public void showPrivacyOptionsForm(final Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        new PrivacyDialog(context, new ArrayList<LinkData.LinkDataItem>(), new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public boolean onResult(int functionId, int result) {
                if (result == 0 || result >= 10) {
                    PreferenceStore.getInstance().putInt(context, KEY_CONSENT, result / 100 == 1 ? 1 : 0);
                }
                return result != PrivacyDialog.RESULT_POLICY;
            }
        }, null, null).show();
    }

    private void finish(NewGDPRDelegate delegate, int code, String msg) {
        gathering = false;
        if (delegate != null) {
            delegate.onComplete(0, code, msg);
        }
        UmpResultListener listener = resultListener;
        resultListener = null;
        if (listener != null) {
            listener.onResult();
        }
    }
}
