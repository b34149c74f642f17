/*
 * Decides GDPR consent for the app and shows the dialogs that collect it, behind the GDPRProvider
 * interface. isUseUmp chooses the path on each call. One path hands work to UmpHelper. The other
 * uses GDPRHelper and GdprStorage, with dialogs posted to the UI thread as GdprDialogTask,
 * LauncherDialogTask, PrivacyPageTask or ConsentDialog. showGDPRInLauncher asks for consent info
 * and, for an EEA user, shows a dialog chosen by the "GDPR_Control" online config. showGDPRInApp
 * shows the dialog with the fromApp flag set. The in-app and launcher delegates, the pending
 * request code, the showing flag and the request type are shared state. The listeners in this
 * package read or set them through the static accessors, and reportEvent tags every event with the
 * request type.
 */
package gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import browser.BrowserLauncher;

import com.common.common.AppContext;
import com.common.common.OnlineConfig;
import com.common.common.net.NetworkUtil;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.Logger2;
import app.sdk.GameCallback;
import com.common.route.privacy.GDPRDelegate;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.GDPRHelper;
import com.google.ads.consent.UmpHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import privacy.PrivacyPolicyNavigator;

import dialog.ConsentDialog;
import dialog.DialogStyle;
import dialog.PrivacyDialog;

import consent.ConsentInfoCallback;
import consent.GdprStorage;

public class GdprPolicyProvider implements GDPRProvider {
/**
 * Set by init; getAppContext fills it lazily from AppContext when init has not been called.
 */
private WeakReference<Context> contextRef;
    /**
     * Set by showPrivacyPage, and cleared once the user makes a consent choice;
     * isShowingGDPRDialog returns it.
     */
    private boolean showingDialog;
    /**
     * Either "FROM_APP_INNER" or "FROM_LAUNCHER", set by the show methods; it stays null in
     * reported events until one of them runs.
     */
    private String requestType;
    /**
     * Stored by showGDPRInApp only when a dialog is actually shown; ConsentResultListener reports
     * the in-app outcome to it.
     */
    private NewGDPRDelegate inAppDelegate;
    /**
     * Assigned at the end of every non-UMP showGDPRInLauncher call, even when null; the consent
     * dialog and ConsentResultListener report launcher outcomes to it.
     */
    private NewGDPRDelegate launcherDelegate;
    /**
     * The request code of the latest in-app dialog, echoed back as the first argument of the
     * in-app delegate's onComplete.
     */
    private int pendingState = 0;
    /**
     * -1 means not yet read; isUseUmp reads it once from online config and caches it with
     * appIdPresent.
     */
    private int umpMode = -1;
    private boolean appIdPresent = true;

    // 供同包内其他类访问的静态入口
    public static int getPendingState(GdprPolicyProvider provider) {
        return provider.pendingState;
    }

    public static Context contextOf(GdprPolicyProvider provider) {
        return provider.getAppContext();
    }

    public static void launchDialog(GdprPolicyProvider provider, Context context, String from, boolean fromApp) {
        provider.showDialog(context, from, fromApp);
    }

    public static void openPrivacyPolicy(GdprPolicyProvider provider, Context context) {
        provider.showPrivacyPage(context);
    }

    public static void launchConsentDialog(GdprPolicyProvider provider, Context context) {
        provider.showConsentDialog(context);
    }

    public static void refreshRemoteConfig(GdprPolicyProvider provider) {
        provider.loadRemoteConfig();
    }

    public static NewGDPRDelegate getInAppDelegate(GdprPolicyProvider provider) {
        return provider.inAppDelegate;
    }

    public static boolean setShowingDialog(GdprPolicyProvider provider, boolean showing) {
        provider.showingDialog = showing;
        return showing;
    }

    public static void navigateToPrivacyPolicy(GdprPolicyProvider provider, Context context) {
        provider.gotoPrivacyPolicy(context);
    }

    public static NewGDPRDelegate getLauncherDelegate(GdprPolicyProvider provider) {
        return provider.launcherDelegate;
    }

    public static void launchLauncherDialog(GdprPolicyProvider provider, Context context) {
        provider.showLauncherDialog(context);
    }

    public static RemoteConfig getRemoteConfig(GdprPolicyProvider provider) {
        return provider.remoteConfig;
    }

    /**
     * Shows the second consent dialog style on the UI thread, so the context must be an Activity.
     * Only the agree result is handled here. It stores both consent flags as true, clears the
     * showing flag, saves the launcher flag, gives the launcher delegate code 12 and reports it
     * under page "4". Any other result just returns true.
     */
    private void showConsentDialog(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConsentDialog dialog = new ConsentDialog(context, new PrivacyDialog.PrivacyDialogListener() {
                    @Override
                    public void onClose() {
                        // empty
                    }

                    @Override
                    public boolean onResult(int functionId, int result) {
                        if (result == ConsentDialog.RESULT_AGREE) {
                            // 同意页按钮
                            GdprStorage.getInstance().setAllowCollectData(getAppContext(), true);
                            GdprStorage.getInstance().setAllowPersonalAds(getAppContext(), true);
                            Logger2.log("GDPRProvider", "\u7528\u6237\u4fdd\u5b58GDPR\u8bbe\u7f6e Allow Collect Data == true, Allow Ads Personalized == true.");
                            showingDialog = false;
                            GDPRHelper.getInstance().saveLauncherActShowFlag(context);
                            if (launcherDelegate != null) {
                                launcherDelegate.onComplete(0, 12, null);
                            }
                            reportEvent("4","confirmation", "TYPE_ALLOW_BOTH");
                        }
                        return true;
                    }
                });
                dialog.show();
                // Logged right after show() under page "4", which is how this style is told apart
                // from the page "3" dialog.
                reportEvent("4","show",null);
            }
        });
    }
    /**
     * Posts LauncherDialogTask to the UI thread; the cast needs an Activity context.
     */
    private void showLauncherDialog(final Context context) {
        ((Activity) context).runOnUiThread(new LauncherDialogTask(this, context));
    }
    /**
     * Posts the page "3" dialog task; fromApp decides whether ConsentResultListener reports to the
     * in-app or the launcher delegate.
     */
    private void showDialog(final Context context, final String from, final boolean fromApp) {
        ((Activity) context).runOnUiThread(new GdprDialogTask(this, fromApp, context, from));
    }
    @Override
    public void init(Context context) {
        contextRef = new WeakReference<Context>(context);
        Logger2.log("GDPRProvider", "call init method");
    }
    @Override
    public boolean isAlreadyAgreedGDPR() {
        Logger2.log("GDPRProvider", "call isAlreadyAgreedGDPR method ");
        // State code 12 is what a full consent (data collection and personalised ads) stores, so
        // any other code counts as not agreed.
        return GdprStorage.getInstance().getStateCode(getAppContext()) == 12;
    }
    @Override
    public boolean isAllowShowPersonalAds(Context context) {
        Logger2.log("GDPRProvider", "call isAllowShowPersonalAds method ");
        // The UMP path asks UmpHelper for consent; the other path asks GDPRHelper, so the answer
        // depends on which path isUseUmp picks.
        if(isUseUmp()){
            return UmpHelper.getInstance().getUserConsent(context);
        }else{
            return GDPRHelper.getInstance().isAllowShowPersonalAds(context);
        }
    }
    @Override
    public boolean canCollectDataInEEA(Context context) {
        Logger2.log("GDPRProvider", "call canCollectDataInEEA method ");
        if(isUseUmp()){
            return true;
        }else {
            // Outside the EEA, or on the UMP path, data collection is always allowed. Inside it,
            // state codes 0, 2 and 3 block it. For example, state 13 (data only) returns true and
            // state 2 (ads only) returns false.
            if (locationInEeaOrUnknown()) {
                int state = getGDPRStateCode(context);
                boolean canGo = state == 0 || state == 2 || state == 3;
                if (canGo) {
                    Logger2.log("GDPRProvider", "\u4e0d\u53ef\u8fdb\u884c\u6570\u636e\u6536\u96c6\u521d\u59cb\u5316");
                }
                return !canGo;
            } else {
                return true;
            }
        }
    }
    @Override
    public boolean canUsePrivacyDataInEEA(Context context) {
        Logger2.log("GDPRProvider", "call canUsePrivacyDataInEEA method ");
        if(isUseUmp()){
            return true;
        }else {
            if (locationInEeaOrUnknown()) {
                // Inside the EEA the answer comes from GDPRHelper.needInitSDK; in every other case
                // it is true.
                return GDPRHelper.getInstance().needInitSDK(context);
            } else {
                return true;
            }
        }
    }
    @Override
    public boolean isSatisfiedGDPREngagement() {
        Logger2.log("GDPRProvider", "call isSatisfiedGDPREngagement method ");
        // True when either check above returns false, meaning some GDPR restriction applies right
        // now.
        return !canCollectDataInEEA(getAppContext()) || !canUsePrivacyDataInEEA(getAppContext());
    }
    @Override
    public boolean isShowingGDPRDialog() {
        Logger2.log("GDPRProvider", "call isShowingGDPRDialog method ");
        return showingDialog;
    }
    @Override
    public void showGDPRInApp(Context context, int requestCode, String from ,NewGDPRDelegate delegate) {
        if (isUseUmp()){
            // On the UMP path the request code, source and delegate are not used; UmpHelper shows
            // its own privacy options form.
            UmpHelper.getInstance().showPrivacyOptionsForm(context);
        } else{
            Logger2.log("GDPRProvider", "call showGDPRInApp method ");
            Logger2.log("GDPRProvider", "\u5373\u5c06\u5f00\u59cb\u5c55\u793aGDPR\u5f39\u6846");
            // The config is loaded before the policy-only check. With policyOnly "1" the privacy
            // policy opens in place of the dialog, and no delegate is stored or called.
            loadRemoteConfig();
            if(remoteConfig!=null && remoteConfig.policyOnly.equals("1")){
                gotoPrivacyPolicy(context);
                return;
            }
            if (locationInEeaOrUnknown()) {
                // These are stored before the dialog is posted because ConsentResultListener reads
                // them when the user answers. Outside the EEA nothing is shown and the delegate is
                // never called.
                this.requestType = "FROM_APP_INNER";
                this.pendingState = requestCode;
                this.inAppDelegate = delegate;
                showDialog(context, from, true);
            } else {
                Logger2.log("GDPRProvider", "\u672a\u5728GDPR\u9650\u5236\u533a\u57df\uff0c\u4e0d\u5f39\u6846");
            }
        }
    }
    @Override
    public void showGDPRInLauncher(final Context context, final NewGDPRDelegate delegate) {
        Logger2.log("GDPRProvider", "call showGDPRInLauncher method ");
        // A null context ends the request at once with state 0, so the caller can carry on.
        if (context == null) {
            if (delegate != null) {
                delegate.onComplete(0, 0, "Context \u4e3a\u7a7a");
            }
            return;
        }
        if(isUseUmp()){
            UmpHelper.getInstance().showGDPRInLauncher(context,delegate);
        }else{
            this.requestType = "FROM_LAUNCHER";
            // When GDPRHelper reports no request is needed, the delegate gets state 1 at once; the
            // canShowNewGdpr check only picks the log message.
            if (GDPRHelper.getInstance().needRequestGDPRInfo(context)) {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    Logger2.log("GDPRProvider", "\u5f00\u59cb\u8bf7\u6c42GDPR");
                    requestConsentInfo(context, new GDPRDelegate() {
                        @Override
                        public void onComplete(int dataState,String msg) {
                            int state = dataState;//0 异常 ，1 ，非欧盟不展示，2，欧盟，展示弹窗
                            // State 2 means EEA. Only then is the location reported to
                            // GameCallback and the config-driven dialog considered.
                            if(state == 2) {//需要弹出GDPR框
                                GameCallback.getInstance().onEeaLocationResult(state == 2);
                                if (GdprStorage.getInstance().canShowNewGdpr(context)) {
                                    loadRemoteConfig();
                                    // An enableFlag of "0" turns the dialog off remotely and ends
                                    // the request with state 0.
                                    if (remoteConfig != null && remoteConfig.enableFlag.equals("0")) {
                                        Logger2.log("GDPRProvider", "\u3010GDPR_Control\u3011switch\u5f00\u5173\u751f\u6548\uff0c\u4e0d\u5f00\u542fGDPR\u5f39\u6846");
                                        if (delegate != null) {
                                            delegate.onComplete(0, 0, "\u3010GDPR_Control\u3011switch\u5f00\u5173\u751f\u6548\uff0c\u4e0d\u5f00\u542fGDPR\u5f39\u6846");
                                        }
                                        return;
                                    }
                                    // Any pageStyle other than "2", or a missing config, falls
                                    // back to the privacy page style.
                                    if (remoteConfig != null && remoteConfig.pageStyle.equals("2")) {
                                        Logger2.log("GDPRProvider", "\u3010GDPR_Control\u3011page\u5f00\u5173\u751f\u6548\uff0c\u8fdb\u5165GDPR\u6837\u5f0f2\u5f39\u6846");
                                        showConsentDialog(context);
                                    } else {//【GDPR_Control】page值为1，或者为空，采用GDPR样式1弹框。page无此字段，认为GDPR样式1
                                        showPrivacyPage(context);
                                    }
                                    // No delegate call happens here, because the dialog listeners
                                    // report the user's choice to the stored launcherDelegate
                                    // later.
                                    return;
                                } else {
                                    Logger2.log("GDPRProvider", "\u4e0d\u6ee1\u8db3NewGDPR \u5f39\u7a97\u6761\u4ef6\uff0c\u91cd\u7f6e\u8bf7\u6c42\u72b6\u6001\u4e3a0");
                                    // An EEA user who may not see the new dialog is passed on as
                                    // state 0 and is not blocked.
                                    state = 0;//不满足NewGDPR 弹窗条件，显示不成功，不拦截。重置请求状态为0
                                }
                            }
                            if (delegate != null) {
                                delegate.onComplete(0, state, msg);
                            }
                        }
                    });
                } else {
                    if (delegate != null) {
                        Logger2.log("GDPRProvider", "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u72b6\u6001\u7801 0");
                        delegate.onComplete(0, 0, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
                    }
                }
            } else {
                if (delegate != null) {
                    if(GdprStorage.getInstance().canShowNewGdpr(context)) {
                        Logger2.log("GDPRProvider", "\u4e0d\u9700\u8981\u521d\u59cb\u5316GDPR\uff0c\u5730\u5740\u4e0d\u5728\u6b27\u76df\u533a\u57df");
                    }else{
                        Logger2.log("GDPRProvider", "\u4e0d\u9700\u8981\u521d\u59cb\u5316GDPR\uff0c\u5df2\u7ecf\u521d\u59cb\u5316\u8fc7GDPR");
                    }
                    delegate.onComplete(0,1, "\u4e0d\u9700\u8981\u521d\u59cb\u5316GDPR\uff0c\u76f4\u63a5\u8fd4\u56de.");
                }
            }
            // This runs after the request was issued and after any immediate delegate call, so the
            // dialog listeners read the delegate from this field.
            launcherDelegate = delegate;
        }
    }
    @Override
    public boolean locationInEeaOrUnknown() {
        Logger2.log("GDPRProvider", "call locationInEeaOrUnknown method ");
        if(isUseUmp()){
            return UmpHelper.getInstance().isLocationInEur(getAppContext());
        }else{
            return GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(getAppContext());
        }
    }
    @Override
    public int getGDPRStateCode(Context context) {
        Logger2.log("GDPRProvider", "call getGDPRStateCode method ");
        // -1 is returned on the UMP path because stored state codes apply only to the in-house
        // dialog.
        if(isUseUmp()){
            return -1;
        }else{
            return GdprStorage.getInstance().getStateCode(context);
        }
    }
    @Override
    public void setUmpResultListener(UmpResultListener listener){
        UmpHelper.getInstance().setUmpResultListener(listener);
    }

    @Override
    public boolean isUseUmp() {
        // Both values are computed once per instance. Later online config changes, or a context
        // becoming available, do not change the choice.
        if(this.umpMode==-1){
            this.umpMode = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("use_ump_gdpr"), 1);
            this.appIdPresent = hasAdmobAppId(getAppContext());
        }
        // UMP is used only when the config value is not 0 and the manifest has an ads application
        // id; with the default of 1 and an id present, UMP is used.
        return this.umpMode != 0 && appIdPresent;
    }

    /**
     * Reads the "com.google.android.gms.ads.APPLICATION_ID" value from the app's manifest
     * meta-data. It returns false when the value is missing or empty, or when the lookup throws.
     */
    private boolean hasAdmobAppId(Context ctx) {
        if (ctx == null) {
            return true; // 无法获取上下文时默认认为已配置
        }
        String appId = "";
        try {
            ApplicationInfo ai = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                appId = ai.metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            }
        } catch (Exception ignored) {
            // 读取失败时视为未配置
        }
        return !TextUtils.isEmpty(appId);
    }

    /**
     * Holds the four underscore-separated fields of the "GDPR_Control" online config, in order:
     * enable flag, page style, policy-only flag and theme colour.
     */
    static class RemoteConfig {
        public String enableFlag;
        public String pageStyle;
        public String policyOnly;
        public String themeColor;

        public RemoteConfig(String enableFlag, String pageStyle, String policyOnly, String themeColor) {
            this.enableFlag = enableFlag;
            this.pageStyle = pageStyle;
            this.policyOnly = policyOnly;
            this.themeColor = themeColor;
        }
    }
    /**
     * Stays null until a well-formed config is parsed; after that it is never replaced.
     */
    private RemoteConfig remoteConfig;

    /**
     * A reference is built from AppContext only when none exists yet, so after init the result is
     * whatever the weak reference still holds.
     */
    private Context getAppContext() {
        if (contextRef != null) {
            return contextRef.get();
        } else {
            contextRef = new WeakReference<Context>(AppContext.getContext().getApplicationContext());
            return contextRef.get();
        }
    }
    /**
     * Reads assets/GDPR.json through the app context and joins its lines with the line breaks
     * removed; it throws IOException when the asset cannot be opened.
     */
    public String readAssetJson() throws IOException {
        StringBuilder sb = new StringBuilder();
        Context context = getAppContext();
        AssetManager assetManager = context.getAssets();
        String assetFileName = "GDPR.json";
        InputStream inputStream = assetManager.open(assetFileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }
    /**
     * Returns early once a config exists. When the value is missing or malformed, the field stays
     * null and the next call tries again.
     */
    private void loadRemoteConfig(){
        if(remoteConfig!=null){
            return;
        }
        String result = ConfigParser.parseString(OnlineConfig.getOnlineConfigParams("GDPR_Control"),null);
        Logger2.log("GDPRProvider", "\u3010GDPR_Control\u3011\u3010RemoteConfig\u3011"+result);
        if (!TextUtils.isEmpty(result)) {
            String[] parts = result.split("_");
            // Example: "1_2_0_#FF0000" gives enable "1", style "2", policy-only "0" and colour
            // "#FF0000". "1_2_0_" splits into only three parts, because String.split drops
            // trailing empty strings, so it is rejected.
            if (parts.length == 4) {
                remoteConfig = new RemoteConfig(parts[0], parts[1], parts[2],parts[3]);
                // The shared dialog theme colour is set only when a four-part config is parsed, so
                // a missing config leaves DialogStyle unchanged.
                DialogStyle.themeColor = resolveThemeColor();
            } else {
                Logger2.log("GDPRProvider", "\u3010bad\u3011\u3010GDPR_Control\u3011wrong format.");
            }
        } else {
            Logger2.log("GDPRProvider", "\u3010NO\u3011\u3010GDPR_Control\u3011 config.");
        }
    }

    private String resolveThemeColor() {
        String defaultColor = "#4159EB";

        if(remoteConfig!=null){
            String themeColor = remoteConfig.themeColor;
            // The pattern accepts "#" followed by exactly three or six hex digits, so "#abc" and
            // "#A1B2C3" pass, while "#abcd" or "red" keep the default colour.
            if (!TextUtils.isEmpty(themeColor)  && themeColor.matches("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$")) {
                defaultColor = themeColor;
                Logger2.log("GDPRProvider", "\u3010GDPR_Control\u3011color\u989c\u8272\u751f\u6548\uff0c\u4f7f\u7528\u5728\u7ebf\u4e3b\u9898\u989c\u8272 " + themeColor);
            } else {
                Logger2.log("GDPRProvider", "\u3010GDPR_Control\u3011\u3010bad\u3011color\u989c\u8272\u503c\u683c\u5f0f\u6709\u95ee\u9898\uff0c \u6709\u95ee\u9898\u7684\u989c\u8272 " + themeColor);
            }
        }
        return defaultColor;
    }
    /**
     * The flag is set before the task is posted, so isShowingGDPRDialog is true even before the
     * page appears.
     */
    private void showPrivacyPage(final Context context) {
        showingDialog = true;
        ((Activity) context).runOnUiThread(new PrivacyPageTask(this, context));
    }
    /**
     * Requests consent info with a publisher id taken from a fixed app id. An EEA result gives
     * state 2 and a non-EEA result gives state 1. A finishing Activity or a failed update gives
     * state 0, so the context must be an Activity.
     */
    private void requestConsentInfo(final Context context,final GDPRDelegate delegate) {
        final Activity hostActivity = (Activity) context;
        String appId = "ca-app-pub-3940256099942544~3347511713";
        String pId = extractPublisherId(appId);
        String[] publisherIds = {pId};
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoCallback() {
            @Override
            public void onConsentInfoUpdated(boolean isEEA){
                Logger2.log("GDPRProvider", "\u521d\u59cbGDPR\u6210\u529f\uff0c\u662f\u5426\u4e3a\u6b27\u76df\u5730\u533a:" + isEEA);
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    if (isEEA) {//展示框
                        delegate.onComplete(2, "");
                    } else {
                        if (delegate != null) {
                            delegate.onComplete(1,"\u975e\u6b27\u76df\u5730\u533a");
                        }
                    }
                } else {
                    if (delegate != null) {
                        delegate.onComplete(0,"Activity \u4e3a\u7a7a");
                    }
                }
            }
            @Override
            public void onFailedToUpdate(String errorDescription) {
                if (delegate != null) {
                    delegate.onComplete(0,errorDescription);
                }
            }
        });
    }
    /**
     * Returns the text from "pub" up to "~", so "ca-app-pub-X~Y" gives "pub-X". When "pub" does
     * not come before "~", it returns an empty string.
     */
    private static String extractPublisherId(String appId) {
        String prefix = "pub";
        String startMarker = "~";
        int prefixStart = appId.indexOf(prefix);
        int startIndex = appId.indexOf(startMarker);
        if (prefixStart < startIndex) {
            return appId.substring(prefixStart, startIndex);
        }
        return "";
    }
    private void gotoPrivacyPolicy(Context context) {
        PrivacyPolicyNavigator.gotoPrivacyPolicyStatic((Activity) context);
    }
    /**
     * Opens the link in a browser only while the Activity is present and not finishing.
     */
    public static void openLink(Activity activity, String company, String link, String extra) {
        if (activity != null && !activity.isFinishing()) {
            BrowserLauncher.open(activity, link, company);
        }
    }
    /**
     * Sends a "new_gdpr_dialog" event. The page and the current request type are always included;
     * type and agreeResult are added only when non-null, so a show event has no agreeResult key.
     */
    public void reportEvent(String page, String action, String mode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("requestType", this.requestType);
        if (action != null) {
            params.put("type", action);
        }
        if (mode != null) {
            params.put("agreeResult", mode);
        }
        StatisticHelper.reportEventMap("new_gdpr_dialog", params, 1);
    }
}
