/*
 * Reads the Google Play install referrer once per installation and turns it into statistics. run
 * skips the work when a stored flag shows an earlier success, or when the app is not an install
 * build; otherwise it opens an InstallReferrerClient connection. The result arrives
 * asynchronously. On OK the details are read, and the referrer query string is parsed into a map
 * that feeds a saved ad source, a user property and one google_install_referrer event. The flag is
 * then stored and the connection closed; other result codes leave the flag unset, so a later
 * launch tries again.
 */
package com.common.tasks;

import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.common.common.UserApp;
import com.common.common.statistic.NDStatisticHelper;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.InstallInfo;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;
import com.common.tasker.Task;

import java.util.HashMap;
import java.util.Map;

public class InstallReferrerTask extends Task {

    public static final String TAG = "Launch-InstallReferrerTask";

    // 是否获取到安装来源
    private final static String INSTALL_REFERRER_RESULT = "install_referrer_result";

    /**
     * Created in run and used by the listener callbacks. It stays null when run returns early, and
     * endConnectionInstallReferrerInfo handles that case.
     */
    private InstallReferrerClient referrerClient;

    private void endConnectionInstallReferrerInfo() {
        if (referrerClient != null) {
            referrerClient.endConnection();
        }
    }

    /**
     * Called only from the OK branch, after the connection is up. Any exception from the client or
     * from the helpers is caught and logged here. The caller therefore still stores the success
     * flag and closes the connection even if nothing was reported.
     */
    private void getInstallReferrerInfo() {
        try {
            ReferrerDetails response = referrerClient.getInstallReferrer();
            //referrerUrl
            String referrerUrl = response.getInstallReferrer();
            //referrerClickTimestampSeconds
            long referrerClickTimestampSeconds = response.getReferrerClickTimestampSeconds();
            //appInstallTime
            long installBeginTimestampSeconds = response.getInstallBeginTimestampSeconds();
            //referrerClickTimestampServerSeconds
            long referrerClickTimestampServerSeconds = response.getReferrerClickTimestampServerSeconds();
            //installBeginTimestampServerSeconds
            long installBeginTimestampServerSeconds = response.getInstallBeginTimestampServerSeconds();
            //Installation version
            String installVersion = response.getInstallVersion();
            //Boolean indicating whether the install referrer was for a Google Play instant app install.
            boolean googlePlayInstantParam = response.getGooglePlayInstantParam();
            Map<String, String> referrerData = parseReferrerUrlData(referrerUrl);
            Logger2.i(TAG, "referrerUrl = " + referrerUrl);
            Logger2.i(TAG, "referrerData = " + referrerData);
            Logger2.i(TAG, "installVersion = " + installVersion);
            Logger2.i(TAG, "appInstallTime = " + installBeginTimestampSeconds);
            Logger2.i(TAG, "referrerClickTime = " + referrerClickTimestampSeconds);
            Logger2.i(TAG, "referrerClickServerTime = " + referrerClickTimestampServerSeconds);
            Logger2.i(TAG, "installBeginServerTime = " + installBeginTimestampServerSeconds);
            Logger2.i(TAG, "instantExperienceLaunched = " + googlePlayInstantParam);
            // All three consumers get the same parsed map. Saving and the user property come
            // before the event report, so an exception in an earlier one skips the later ones.
            saveApiAdsData(referrerData);
            syncUserAttribute(referrerData);
            reportInstallReferrer(referrerUrl,
                    referrerClickTimestampSeconds,
                    installBeginTimestampSeconds,
                    referrerClickTimestampServerSeconds,
                    installBeginTimestampServerSeconds,
                    installVersion,
                    googlePlayInstantParam,
                    referrerData);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.e(TAG, "getInstallReferrerInfo exception " + e.getMessage());
        }
    }

    /**
     * Splits the query on & and each pair on =, keeping only pairs with exactly one =. For
     * example, utm_source=google-play&utm_medium=organic maps utm_source to google-play and
     * utm_medium to organic. a=b=c splits into three parts and is dropped, and key= is dropped
     * because String.split removes the trailing empty part. Values are not URL-decoded, a repeated
     * key keeps its last value, and a null or empty URL yields an empty map.
     */
    private Map<String, String> parseReferrerUrlData(String referrerUrl) {
        Map<String, String> referrerData = new HashMap<>();
        if (!TextUtils.isEmpty(referrerUrl)) {
            try {
                String[] paramsInfo = referrerUrl.split("&");
                for (String paramKV : paramsInfo) {
                    String[] kv = paramKV.split("=");
                    if (kv.length == 2) {
                        referrerData.put(kv[0], kv[1]);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return referrerData;
    }

    /**
     * Builds one event map. Each known UTM or gclid key found in the referrer is copied under a
     * google_-prefixed name, except utm_source_device_id, which keeps its own name. The raw URL,
     * the four timestamps in seconds, the install version and the instant flag are always added.
     */
    private void reportInstallReferrer(String referrerUrl, long referrerClickTimestampSeconds, long installBeginTimestampSeconds,
                                       long referrerClickTimestampServerSeconds, long installBeginTimestampServerSeconds,
                                       String installVersion, boolean instantExperienceLaunched, Map<String, String> referrerData) {
        HashMap<String, Object> eventMap = new HashMap<>();
        if (referrerData.containsKey("utm_source")) {
            eventMap.put("google_utm_source", referrerData.get("utm_source"));
        }
        if (referrerData.containsKey("utm_medium")) {
            eventMap.put("google_utm_medium", referrerData.get("utm_medium"));
        }
        if (referrerData.containsKey("utm_term")) {
            eventMap.put("google_utm_term", referrerData.get("utm_term"));
        }
        if (referrerData.containsKey("utm_content")) {
            eventMap.put("google_utm_content", referrerData.get("utm_content"));
        }
        if (referrerData.containsKey("utm_campaign")) {
            eventMap.put("google_utm_campaign", referrerData.get("utm_campaign"));
        }
        if (referrerData.containsKey("gclid")) {
            eventMap.put("google_gclid", referrerData.get("gclid"));
        }
        if (referrerData.containsKey("utm_source_package")) {
            eventMap.put("google_utm_source_package", referrerData.get("utm_source_package"));
        }
        if (referrerData.containsKey("utm_source_package_version")) {
            eventMap.put("google_utm_source_package_version", referrerData.get("utm_source_package_version"));
        }
        if (referrerData.containsKey("utm_source_device_id")) {
            // A null or empty device id is stored as an empty string instead of null.
            eventMap.put("utm_source_device_id", TextUtils.isEmpty(referrerData.get("utm_source_device_id")) ? "" : referrerData.get("utm_source_device_id"));
        }
        eventMap.put("google_referrer_url", referrerUrl);
        eventMap.put("google_app_install_time", installBeginTimestampSeconds);
        eventMap.put("google_install_version", installVersion);
        eventMap.put("google_referrer_click_time", referrerClickTimestampSeconds);
        eventMap.put("google_referrer_click_server_time", referrerClickTimestampServerSeconds);
        eventMap.put("google_install_begin_server_time", installBeginTimestampServerSeconds);
        eventMap.put("google_instant_experience_launched", instantExperienceLaunched);
        StatisticHelper.reportEventMap("google_install_referrer", eventMap, 1);
    }

    /**
     * Saves utm_source under google_api_ad_utm_source only when both utm_source and
     * utm_source_package are non-empty. A referrer with only utm_source saves nothing.
     */
    private void saveApiAdsData(Map<String, String> referrerData) {
        String utm_source = referrerData.get("utm_source");
        String utm_source_package = referrerData.get("utm_source_package");
        if (!TextUtils.isEmpty(utm_source) && !TextUtils.isEmpty(utm_source_package)) {
            PreferenceStore.getInstance().putString("google_api_ad_utm_source", utm_source);
        }
    }

    /**
     * Copies utm_source into the google_utm_source user property when the key is present.
     */
    private void syncUserAttribute(Map<String, String> referrerData) {
        if (referrerData.containsKey("utm_source")) {
            NDStatisticHelper.setUserProp("google_utm_source", referrerData.get("utm_source"));
        }
    }

    @Override
    public void run() {
        // A stored true means an earlier launch got an OK connection, so the referrer is not
        // fetched again.
        if (PreferenceStore.getInstance().getBoolean(INSTALL_REFERRER_RESULT, false)) {
            Logger2.i(TAG, "已获取安装来源！");
            return;
        }
        if (!InstallInfo.getInstance().isInstallVersion(UserApp.curApp())) {
            Logger2.i(TAG, "非安装版本，不统计归因来源！");
            return;
        }
        Logger2.i(TAG, "开始连接InstallReferrer");
        // startConnection returns right away and the outcome arrives later in
        // onInstallReferrerSetupFinished. The log after this call does not mean the referrer was
        // read.
        referrerClient = InstallReferrerClient.newBuilder(UserApp.curApp()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Logger2.i(TAG, "Connect result：" + responseCode);
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        getInstallReferrerInfo();
                        // The flag is set only on OK, after the read attempt.
                        // FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE leave it false, so the
                        // next launch retries.
                        PreferenceStore.getInstance().putBoolean(INSTALL_REFERRER_RESULT, true);
                        endConnectionInstallReferrerInfo();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        Logger2.i(TAG, "Connect result： API not available");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        Logger2.i(TAG, "Connect result： Connection couldn't be established");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Logger2.i(TAG, "referrer_service_disconnected");
            }
        });
        Logger2.i(TAG, "连接InstallReferrer结束");
    }
}
