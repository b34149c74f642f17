/*
 * Implements the GDPRManager contract by wrapping the consent SDK's ConsentInformation and the
 * GDPRHelper singleton. At launch, showGDPRInLuncher checks the context, whether GDPRHelper still
 * needs consent info, and whether the network is up. startReuqest then requests a consent-info
 * update and shows the consent form for EEA or unknown locations. Each outcome reaches the
 * GDPRDelegate as a code: 0 for failure, 1 when no form is needed, 2 for personalized consent and
 * 3 for non-personalized. GDPRHelper holds the shared state: the dialog-showing flag, the saved
 * launcher-shown flag and the stored consent status that isAgreePrivacy reads.
 */
package com.google.ads.consent;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.pdragon.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.managers.ManagerClient;
import com.pdragon.common.managers.FirePerformanceManager;
import com.common.route.privacy.GDPRDelegate;
import com.pdragon.common.managers.GDPRManager;
import com.common.common.net.NetworkUtil;

import java.util.HashMap;

@Keep
public class GDPRManagerImp implements GDPRManager {

    /**
     * Event id and keys passed to BaseActivityHelper when the launcher flow reaches the EEA check,
     * opens the dialog and records a result.
     */
    public static final String EVENT_ID = "GDPR";
    public static final String EVENT_KEY_DLG = "gdpr_dlg";
    public static final String EVENT_KEY_EEA = "gdpr_eea";
    public static final String EVENT_KEY_RESULT = "gdpr_result";
    public static final String EVENT_VALUE_RESULT_AGREE = "agree";
    public static final String EVENT_VALUE_RESULT_DISAGREE = "disagree";
    public static final String EVENT_VALUE_DLG_NAME_LAUNCHER = "launcher";

    @Override
    public void init(Context context) {
    }

    /**
     * Cuts the publisher id out of an app id: the text from "pub" up to but not including the
     * first "~". For "ca-app-pub-123~456", "pub" is at 7 and "~" at 14, giving "pub-123". When no
     * "~" is found the comparison fails and the empty string is returned.
     */
    private static String getPublisherId(String publisherIdLongStr) {
        String publisherIdStr = "";
        int publisherIdPosition, commaPosition;
        publisherIdPosition = publisherIdLongStr.indexOf("pub");
        commaPosition = publisherIdLongStr.indexOf("~");
        if (publisherIdPosition < commaPosition) {
            publisherIdStr = publisherIdLongStr.substring(publisherIdPosition, commaPosition);
        }
        return publisherIdStr;
    }

    @Override
    public boolean locationInEeaOrUnknown() {
        // Uses the application context from UserApp, so no caller context is needed.
        return GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(UserApp.curApp());
    }

    @Override
    public void showGDPRInLuncher(Context context, final GDPRDelegate delegate) {

        // Fails with code 0 before any logging or request when there is no context.
        if (null == context) {
            if (delegate != null) {
                delegate.onComplete(0, "Context 为空");
            }
            return;
        }
        UserApp.LogD("开始向Admob请求GDPR");
        // A network request is made only when GDPRHelper reports that consent info is still
        // needed; otherwise the delegate gets code 1 at once.
        if (GDPRHelper.getInstance().needRequestGDPRInfo(context)) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                startReuqest(context, delegate);
            } else {
                if (delegate != null) {
                    delegate.onComplete(0, "网络连接失败");
                }
            }
        } else {
            if (delegate != null) {
                delegate.onComplete(1, "不需要初始化GDPR，直接返回.");
            }
        }
    }

    private void startReuqest(Context context, final GDPRDelegate delegate) {

        // The context must be an Activity, because the consent form is shown on it; the cast is
        // unchecked.
        final Activity FINAL_CONTEXT = (Activity) context;
        // The update request takes an array of publisher ids; this one holds a single id parsed
        // from the app id string.
        String[] publisherIds = {getPublisherId("ca-app-pub-0000000000000000~0000000000")};

        // Starts a performance trace named dbt_gdpr, which is stopped when the consent-info update
        // succeeds.
        ManagerClient.getManager(FirePerformanceManager.class).startTrace("dbt_gdpr");
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(boolean locationInEeaOrUnknown) {
                UserApp.LogD("初始GDPR成功，是否为欧盟地区:" + locationInEeaOrUnknown);
                ManagerClient.getManager(FirePerformanceManager.class).stopTrace("dbt_gdpr");
                // The callback is asynchronous, so the activity may be finishing by the time it
                // runs; the form is then skipped and code 0 reported.
                if (FINAL_CONTEXT == null || FINAL_CONTEXT.isFinishing()) {
                    if (delegate != null) {
                        delegate.onComplete(0, "Activity 为空");
                    }
                    return;
                }

                // Outside the EEA no form is shown and the flow ends with code 1.
                if (!locationInEeaOrUnknown) {
                    if (delegate != null) {
                        delegate.onComplete(1, "非欧盟地区");
                    }
                    return;
                }

                // These EEA events are sent before the form is requested, whether or not it later
                // loads.
                BaseActivityHelper.onEventOnlyOnce(EVENT_ID, "EeaUserInLuncher");
                BaseActivityHelper.onNewEventOnlyOnce(EVENT_KEY_EEA);
                GDPRHelper.getInstance().showGDPRInLuncherAct(FINAL_CONTEXT, new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        super.onConsentFormLoaded();
                        UserApp.LogD("GDPR onConsentFormLoaded");
                        // Marks the dialog as showing, so isShowGDPRDialog returns true until the
                        // form closes.
                        GDPRHelper.getInstance().setShowGDPRDialog(true);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        UserApp.LogD("GDPR onConsentFormError errorDescription:" + errorDescription);
                        if (delegate != null) {
                            delegate.onComplete(0, "协议弹框失败:" + errorDescription);
                        }
                    }

                    @Override
                    public void onConsentFormOpened() {
                        UserApp.LogD("GDPR onConsentFormOpened");
                        super.onConsentFormOpened();
                        BaseActivityHelper.onEvent(context, EVENT_ID, "EeaUserInLuncherDlg");
                        BaseActivityHelper.onNewEvent(EVENT_KEY_DLG);
                    }

                    @Override
                    public void onConsentFormClosed(int consentStatus,
                                                    Boolean userPrefersAdFree) {
                        UserApp.LogD("GDPR onConsentFormClosed consentStatus:" + consentStatus);
                        // Both flags are updated before the delegate check, so the launcher-shown
                        // flag is saved and the dialog flag cleared even when there is no
                        // delegate; with a null delegate no result events are sent.
                        GDPRHelper.getInstance().saveLauncherActShowFlag(UserApp.curApp());
                        GDPRHelper.getInstance().setShowGDPRDialog(false);

                        if (delegate != null) {
                            // consentStatus arrives as an int and is matched against ConsentStatus
                            // ordinals: PERSONALIZED gives code 2 and an agree event,
                            // NON_PERSONALIZED gives code 3 and a disagree event, and any other
                            // value gives code 0 with the status in the message.
                            if ((ConsentStatus.PERSONALIZED.ordinal() == consentStatus)) {
                                delegate.onComplete(2, "用户签署协议-同意");
                                BaseActivityHelper.onEvent(context, EVENT_ID, "EeaUserInLuncher_YES");
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("name", EVENT_VALUE_DLG_NAME_LAUNCHER);
                                map.put("result", EVENT_VALUE_RESULT_AGREE);
                                BaseActivityHelper.onNewEvent(EVENT_KEY_RESULT, map);
                                return;
                            } else if (ConsentStatus.NON_PERSONALIZED.ordinal() == consentStatus) {
                                delegate.onComplete(3, "用户签署协议-拒绝");
                                BaseActivityHelper.onEvent(context, EVENT_ID, "EeaUserInLuncher_NO");
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("name", EVENT_VALUE_DLG_NAME_LAUNCHER);
                                map.put("result", EVENT_VALUE_RESULT_DISAGREE);
                                BaseActivityHelper.onNewEvent(EVENT_KEY_RESULT, map);
                                return;
                            } else {
                                delegate.onComplete(0, "协议弹框关闭，状态:" + consentStatus);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // Update failures pass the SDK's error text straight to the delegate with code 0.
                if (delegate != null) {
                    delegate.onComplete(0, errorDescription);
                }
            }
        });
    }

    @Override
    public void showGDPRInApp(Context context, GDPRDelegate delegate) {
        // The in-app form is handled entirely by GDPRHelper.
        GDPRHelper.getInstance().showGDPRInApp(context);
    }

    @Override
    public boolean isShowGDPRDialog() {
        // Returns the flag that is set when the launcher form loads and cleared when it closes.
        return GDPRHelper.getInstance().isShowGDPRDialog();
    }

    /**
     * 如果在欧盟地区，且Admob的状态不是自定义广告，返回false
     * 其他情况返回true
     */
    @Override
    public boolean isAgreePrivacy() {
        // Outside the EEA, consent is always treated as given. Inside it, the stored status from
        // GDPRHelper is compared as a ConsentStatus ordinal; PERSONALIZED and any status other
        // than the three named values both return true.
        if (locationInEeaOrUnknown()) {
            int admobStatus = GDPRHelper.getInstance().getGDPRConsentStatus(UserApp.curApp());
            if (admobStatus == ConsentStatus.NON_PERSONALIZED.ordinal() || admobStatus == ConsentStatus.UNKNOWN.ordinal()) {
                UserApp.LogD("GDPR isAgreePrivacy, EEA and status is NON_PERSONALIZED or UNKNOWN");
                return false;
            } else if (admobStatus == ConsentStatus.PERSONALIZED.ordinal()) {
                return true;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

}
