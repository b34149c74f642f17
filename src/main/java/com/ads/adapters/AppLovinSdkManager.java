/*
 * Lazily creates one shared AppLovin SDK instance and one interstitial dialog for the app, and
 * runs SDK initialization with privacy flags. Ad unit ids collected from zone configs
 * (addMaxAdUnitId) and from adapters (addAdUnitId) are passed to the SDK settings only when
 * getApplovinSdk first creates the instance. initPlatforSDK builds the SDK if needed; on
 * completion it applies EEA consent and the family-project age flag, then calls OnInitSuccess. The
 * single dialog's click and display callbacks are routed by zone id to listeners registered
 * through addShowListener.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.utils.DevicesUtils;

import ads2.AdsFacade;
import ads3.AdsManager2;
import ads3.AgeVerifier;
import config.AdConfig2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinSdkManager extends BaseSdkInitManager {
    /**
     * Ids are kept without duplicates by both adding methods before they go to the SDK settings.
     */
    public List<String> maxAdUnitIds = new ArrayList<>();
    public AppLovinSdk appLovinSdk = null;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    /**
     * Maps zone id to its show listener; registering again for the same zone replaces the earlier
     * listener.
     */
    private Map<String, AppLovinShowListener> mShowIntersMap = new HashMap<>();

    // ---------------------单例---------------------
    public static AppLovinSdkManager instance;

    /**
     * Creates the instance once under the class lock; the outer check skips locking on later
     * calls.
     */
    public static AppLovinSdkManager getInstance() {
        if (instance == null) {
            synchronized (AppLovinSdkManager.class) {
                if (instance == null) {
                    instance = new AppLovinSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the inherited TAG used for this manager's log output.
     */
    private AppLovinSdkManager() {
        this.TAG = "ApplovinInitManager ";
    }

    private void addMaxAdUnitId() {
        // Scans every zone config and takes the whole adzUnionIdVals string, unsplit, from those
        // with union type 3, skipping empty and already listed ids.
        for (AdConfig2 adConfig : AdsFacade.getInstance().adzConfigs.values()) {
            if (adConfig.adzUnionType == 3) {
                String adUnitId = adConfig.adzUnionIdVals;
                if (!TextUtils.isEmpty(adUnitId) && !maxAdUnitIds.contains(adUnitId)) {
                    maxAdUnitIds.add(adUnitId);
                }
            }
        }
    }

    public void addAdUnitId(int type, String adUnitId) {
        // Only these four type codes contribute. The id is the part before the first comma, and a
        // value without a comma is ignored: "abc,def" adds "abc", but "abc" adds nothing.
        if (type == 760 ||
                type == 859 ||
                type == 145 ||
                type == 242) {
            if (!TextUtils.isEmpty(adUnitId) && adUnitId.contains(",")) {
                String[] values = adUnitId.split(",");
                String id = values[0];
                if (!maxAdUnitIds.contains(id)) {
                    maxAdUnitIds.add(id);
                }
            }
        }
    }

    public void addShowListener(String zoneId, AppLovinShowListener listener) {
        mShowIntersMap.put(zoneId, listener);
    }

    public AppLovinSdk getApplovinSdk(Context context) {
        // Built once; later calls return the same instance whatever context is passed.
        if (appLovinSdk == null) {
            AppLovinSdkSettings settings = new AppLovinSdkSettings(context);
            addMaxAdUnitId();
            // With an empty list, the settings are created without initialization ad unit ids.
            if (maxAdUnitIds != null && maxAdUnitIds.size() > 0) {
                settings.setInitializationAdUnitIds(maxAdUnitIds);
            }
            appLovinSdk = AppLovinSdk.getInstance(settings, context);
            // The user identifier is the device id from DevicesUtils, set once when the instance
            // is created.
            appLovinSdk.setUserIdentifier(DevicesUtils.getOrCreateDeviceId(false));
        }
        return appLovinSdk;
    }

    public AppLovinInterstitialAdDialog getDialog(Context context) {
        // One dialog serves every zone. Its listeners are attached only at creation and look up
        // the listener by the ad's zone id, so a zone with no registered listener gets no
        // callbacks.
        if (interstitialAdDialog == null) {
            interstitialAdDialog = AppLovinInterstitialAd.create(getApplovinSdk(context), context);
            interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    String s = ad.getZoneId();
                    log("adClicked s : " + s);
                    if (mShowIntersMap.containsKey(s)) {
                        if (mShowIntersMap.get(s) != null) {
                            mShowIntersMap.get(s).adClicked(ad);
                        }
                    }
                }
            });
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    String s = ad.getZoneId();
                    log("adDisplayed s : " + s);
                    if (mShowIntersMap.containsKey(s)) {
                        if (mShowIntersMap.get(s) != null) {
                            mShowIntersMap.get(s).adDisplayed(ad);
                        }
                    }
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    String s = ad.getZoneId();
                    log("adHidden s : " + s);
                    if (mShowIntersMap.containsKey(s)) {
                        if (mShowIntersMap.get(s) != null) {
                            mShowIntersMap.get(s).adHidden(ad);
                        }
                    }
                }
            });
        }
        return interstitialAdDialog;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        // Ensures the appLovinSdk field exists before initializeSdk is called on it.
        getApplovinSdk(ctx);
        appLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                boolean locationInEEA = AdsManager2.getInstance().isLocationEea(ctx);
                boolean allowPersonalAds = AdsManager2.getInstance().isAllowPersonalAds(ctx);
                // Consent is written only inside the EEA, taken from the personalised-ads choice;
                // outside the EEA no consent value is set.
                if (locationInEEA) {
                    if (allowPersonalAds) {
                        AppLovinPrivacySettings.setHasUserConsent(true, ctx);
                    } else {
                        AppLovinPrivacySettings.setHasUserConsent(false, ctx);
                    }
                }
                // A true AdsFamilyProject constant marks the user as age restricted; false leaves
                // the flag as it is rather than clearing it.
                boolean isFreContainsId = ConstantsLoader.getAdsBoolean("AdsFamilyProject", false);
                if (isFreContainsId){
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(true, ctx);
                }
                // Success is reported to the base manager only after the privacy flags are
                // applied.
                OnInitSuccess(appLovinSdkConfiguration);
            }
        });
    }

    /**
     * 参数为true时表示儿童用户
     */
    public void setChildDirected(boolean isChild, Context context) {
        // A null context is ignored.
        if (context != null) {
            AppLovinPrivacySettings.setIsAgeRestrictedUser(isChild, context);
        }
    }

    @Override
    public void updatePrivacyStates() {
        // Re-applies the age restriction from AgeVerifier using the application context. Unlike
        // the init path, which only ever sets true, this can also set false.
        setChildDirected(AgeVerifier.isAgeRestrictedUser(), AppContext.getContext());
    }

    /**
     * Per-zone callbacks, fed by the shared dialog's listeners in getDialog.
     */
    public interface AppLovinShowListener {
        void adDisplayed(AppLovinAd ad);

        void adHidden(AppLovinAd ad);

        void adClicked(AppLovinAd ad);
    }
}
