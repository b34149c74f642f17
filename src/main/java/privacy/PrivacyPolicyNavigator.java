package privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.R;
import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;
import com.common.common.utils.RegionUtil;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;

import browser.BrowserLauncher;

/**
 * 隐私政策：用户是否已同意（同意前不得读取设备标识等敏感信息）。
 * 启动时的隐私协议弹框、进入确认页，以及隐私政策、用户协议页面的打开。
 */
public class PrivacyPolicyNavigator implements PrivacyProvider, PrivacyBaseProvider {
    private static final String TAG = "COM-PrivacyPolicyNavigator";
    /** 用户同意隐私政策后记下的标志 */
    public static final String PRIVACY_AGREED_KEY = "DBT_PRIVACY_AGREED";
    private static final String PERMISSION_ALERT_KEY = "DBT_PERMISSION_ALERT_ENABLED";
    private static final String PERMISSION_FREQUENCY_KEY = "DBT_PERMISSION_FREQUENCY_START";
    private static final String PRIVACY_ASSET = "file:///android_asset/privacy.html";
    private static final String TERMS_ASSET = "file:///android_asset/terms.html";
    private static final String APP_FILING_URL = "https://beian.miit.gov.cn/";
    private static volatile boolean agreed;
    private static final PrivacyPolicyNavigator instance = new PrivacyPolicyNavigator();

    private Dialog privacyDialog;
    private Dialog confirmPage;
    private boolean confirmPageOpen = false;
    private boolean appInBackground = false;

    public static PrivacyPolicyNavigator getInstance() {
        return instance;
    }

    /** 读入已存的同意状态 */
    public static void init() {
        if (!agreed && AppContext.getContext() != null) {
            agreed = PreferenceStore.getInstance().getBoolean(AppContext.getContext(), PRIVACY_AGREED_KEY, false);
        }
    }

    /** 未同意隐私政策时受限 */
    public static boolean isRestricted() {
        init();
        return !agreed;
    }

    /** 启动时的隐私协议弹框：code 1 同意（或无需弹框），0 拒绝 */
    public static void showPrivacyDialog(Activity activity, PrivacyDelegate delegate) {
        instance.showPrivacy(activity, delegate);
    }

    public static void showEnterConfirmPage(Activity activity, PrivacyDelegate delegate) {
        instance.enterConfirmPage(activity, delegate);
    }

    /** 开屏结束，进入游戏：关闭仍在显示的进入确认页 */
    public static void navigateNext() {
        Logger2.log(TAG, "navigate to the game");
        instance.closeConfirmPage();
    }

    public static void gotoPrivacyPolicyStatic(Activity activity) {
        instance.gotoPrivacyPolicy(activity);
    }

    public static void gotoPrivacyForeignStatic(Activity activity) {
        instance.gotoPrivacyForeign(activity);
    }

    public static void gotoTermsServiceStatic(Activity activity) {
        instance.gotoTermsService(activity);
    }

    public static void gotoTermsServiceForeignStatic(Activity activity) {
        instance.gotoTermsServiceForeign(activity);
    }

    public static boolean isShowPolicy(Context context) {
        return instance.isShowPrivacy(context);
    }

    public static boolean isShowForeignPolicy(Context context) {
        return instance.isShowForeignPrivacy(context);
    }

    @Override
    public void showPrivacy(Context context, final PrivacyDelegate delegate) {
        if (!isRestricted() || !ConstantsLoader.getAdsBoolean("isShowUserProtocol", true)) {
            delegate.onComplete(PrivacyDelegate.Callback_Confirm, "privacy already agreed");
            return;
        }
        final Activity activity = (Activity) context;
        final Dialog dialog = new Dialog(activity, R.style.policy_dialog_style);
        dialog.setContentView(R.layout.dialog_privacy_policy);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.privacy_link_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPrivacyPolicy(activity);
            }
        });
        dialog.findViewById(R.id.privacy_link_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTermsService(activity);
            }
        });
        dialog.findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceStore.getInstance().putBoolean(activity, PRIVACY_AGREED_KEY, true);
                agreed = true;
                dialog.dismiss();
                privacyDialog = null;
                delegate.onComplete(PrivacyDelegate.Callback_Confirm, "user agreed");
            }
        });
        dialog.findViewById(R.id.privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                privacyDialog = null;
                delegate.onComplete(PrivacyDelegate.Callback_Cancel, "user disagreed");
            }
        });
        privacyDialog = dialog;
        dialog.show();
    }

    /** 进入确认页（reopenConfirmPage 打开后才显示），点击“进入游戏”后回调 */
    @Override
    public void enterConfirmPage(Context context, final PrivacyDelegate delegate) {
        if (!confirmPageOpen) {
            delegate.onComplete(PrivacyDelegate.Callback_Confirm, "no confirm page");
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.policy_dialog_style);
        dialog.setContentView(R.layout.dialog_enter_confirm);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.enter_confirm_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmPage = null;
                delegate.onComplete(PrivacyDelegate.Callback_Confirm, "enter");
            }
        });
        confirmPage = dialog;
        dialog.show();
    }

    @Override
    public void closeConfirmPage() {
        confirmPageOpen = false;
        if (confirmPage != null) {
            confirmPage.dismiss();
            confirmPage = null;
        }
    }

    @Override
    public void reopenConfirmPage() {
        confirmPageOpen = true;
    }

    @Override
    public boolean isAgreePrivacy() {
        return !isRestricted();
    }

    @Override
    public void onDestroy() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
        closeConfirmPage();
    }

    @Override
    public void enablePermissionAlert() {
        PreferenceStore.getInstance().putBoolean(PERMISSION_ALERT_KEY, true);
    }

    @Override
    public void emptyPermissionFrequencyControl() {
        PreferenceStore.getInstance().putLong(PERMISSION_FREQUENCY_KEY, 0L);
    }

    @Override
    public void resetPermissionFrequencyControlStartTime() {
        PreferenceStore.getInstance().putLong(PERMISSION_FREQUENCY_KEY, System.currentTimeMillis());
    }

    @Override
    public void gotoPrivacyPolicy(Activity activity) {
        BrowserLauncher.open(activity, pageUrl("PrivacyPolicyUrl", PRIVACY_ASSET), "隐私政策");
    }

    @Override
    public void gotoPrivacyForeign(Activity activity) {
        BrowserLauncher.open(activity, pageUrl("PrivacyPolicyUrl", PRIVACY_ASSET), "Privacy Policy");
    }

    @Override
    public void gotoTermsService(Activity activity) {
        BrowserLauncher.open(activity, pageUrl("TermsServiceUrl", TERMS_ASSET), "用户协议");
    }

    @Override
    public void gotoTermsServiceForeign(Activity activity) {
        BrowserLauncher.open(activity, pageUrl("TermsServiceUrl", TERMS_ASSET), "Terms of Service");
    }

    @Override
    public void gotoAppFilingGovWeb() {
        BrowserLauncher.open((Activity) AppContext.getInstance().getCurrentActivity(), APP_FILING_URL, "ICP");
    }

    @Override
    public void setAppEnterBackgroundState(boolean isAppInBackground) {
        appInBackground = isAppInBackground;
    }

    @Override
    public boolean allowCollectUserInfo() {
        if (isRestricted()) {
            Logger2.e(TAG, "privacy not agreed yet: user info must not be collected");
            return false;
        }
        return true;
    }

    @Override
    public boolean isAllowCollectUserInfoNorLogError() {
        return !isRestricted();
    }

    @Override
    public void openPrivacyActivity(Activity activity, String action, boolean bSettingPage) {
        boolean terms = "terms".equals(action);
        if (RegionUtil.isForeign()) {
            if (terms) {
                gotoTermsServiceForeign(activity);
            } else {
                gotoPrivacyForeign(activity);
            }
        } else if (terms) {
            gotoTermsService(activity);
        } else {
            gotoPrivacyPolicy(activity);
        }
    }

    @Override
    public void openPrivacyActivityWithOffline(Activity activity, String action, String title, String language) {
        BrowserLauncher.open(activity, "terms".equals(action) ? TERMS_ASSET : PRIVACY_ASSET, title);
    }

    @Override
    public boolean isShowPrivacy(Context context) {
        return !RegionUtil.isForeign() && ConstantsLoader.getAdsBoolean("isShowUserProtocol", true);
    }

    @Override
    public boolean isShowForeignPrivacy(Context context) {
        return RegionUtil.isForeign() && ConstantsLoader.getAdsBoolean("isShowUserProtocol", true);
    }

    /** 本次运行内视为已同意（不保存） */
    @Override
    public void enableTempAlreadyAgree() {
        agreed = true;
    }

    /** 未同意隐私政策或应用在后台时，限制读取敏感信息 */
    @Override
    public boolean getOccasionLimitation() {
        return isRestricted() || appInBackground;
    }

    private static String pageUrl(String constantName, String offlinePage) {
        String url = ConstantsLoader.getAdsString(constantName, "");
        return url == null || url.isEmpty() ? offlinePage : url;
    }
}
