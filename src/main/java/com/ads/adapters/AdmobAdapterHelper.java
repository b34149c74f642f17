/*
 * Builds the AdRequest objects for ad loads through the Google Mobile Ads SDK, shared through the
 * lazily created singleton from getInstance. getRequest and getRequestWithBundle both go through
 * getRequestBuilder. That method writes the process-wide RequestConfiguration and puts the consent
 * flag and the caller's extras into the AdMobAdapter extras bundle. It then calls
 * addUnionIdBundle, which attaches one bundle carrying the union id to every adapter class listed
 * there and to the classes found by reflection in the constructor. getRequestWithBundle also lets
 * AmazonBannerManager add its bundle to the same builder before the request is built.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Bundle;

import com.applovin.mediation.ApplovinAdapter;
import com.elvovia.googleads.FiveGADCustomEventBannerAd;
import com.elvovia.googleads.FiveGADCustomEventInterstitialAd;
import com.elvovia.googleads.FiveGADCustomEventRewardedAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.api.APICustomAdapter;
import com.google.ads.mediation.applovin.AppLovinMediationAdapter;
import com.google.ads.mediation.bigoads.BigoAdsCustomEvent;
import com.google.ads.mediation.bigoads.custom.BigoCollaspBannerAdapter;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.ads.mediation.chartboost.ChartboostMediationAdapter;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.ads.mediation.fyber.FyberMediationAdapter;
import com.google.ads.mediation.inmobi.InMobiAdapter;
import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.custom.InmobiCollaspAdapter;
import com.google.ads.mediation.ironsource.IronSourceAdapter;
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter;
import com.google.ads.mediation.ironsource.IronSourceRewardedAdapter;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.ads.mediation.mintegral.custom.MintegralCollaspBannerAdapter;
import com.google.ads.mediation.unity.UnityAdapter;
import com.google.ads.mediation.unity.UnityBannerAd;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.mbrg.adapter.custom.banneradapter.MBridgeCustomAdapterBanner;
import com.mbrg.adapter.custom.interstitialadapter.MBridgeCustomAdapterInterstitial;
import com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative;
import com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter;
import com.reklamup.ads.admob.AdmobCustomEventBanner;
import com.reklamup.ads.admob.AdmobCustomEventInterstitial;
import com.reklamup.ads.admob.AdmobCustomEventRewarded;
import com.reklamup.ads.custom.AdmobCollaspBannerAdapter;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleInterstitialAdapter;
import com.common.common.ConstantsLoader;
import com.common.common.utils.ConfigParser;
import config.AdConfig2;
import ads3.AdsManager2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdmobAdapterHelper {
    /**
     * Adapter classes resolved by name in the constructor; an entry is null when its class could
     * not be loaded, and addUnionIdBundle skips null entries.
     */
    private Set<Class<? extends MediationExtrasReceiver>> classReceiver = new HashSet();
    /**
     * Custom event classes that addUnionIdBundle gives the union id bundle through
     * addCustomEventExtrasBundle, skipping null entries.
     */
    private Set<Class<? extends  CustomEvent>> classesCustomEvent = new HashSet();
    public static String ADMOB_ADAPTER_NAME = "com.google.ads.mediation.admob.AdMobAdapter";

    public static AdmobAdapterHelper instance;
    /**
     * Holds the builder from the most recent getRequestBuilder call; each call replaces it with a
     * brand new builder, so it never carries extras from an earlier request.
     */
    private AdRequest.Builder requestBuilder = null;
    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static AdmobAdapterHelper getInstance() {
        if (instance == null) {
            synchronized (AdmobAdapterHelper.class) {
                if (instance == null) {
                    instance = new AdmobAdapterHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each class is looked up by its name, so these adapters need not be present at compile time;
     * a class that cannot be loaded adds null, and because the set is a HashSet all misses
     * collapse into one null entry.
     */
    public AdmobAdapterHelper() {
        //初始化MediationExtrasReceiver
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.openwrap.AdMobOpenWrapAdapter"));
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.openwrap.AdMobOpenWrapBannerCustomEventAdapter"));
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.openwrap.AdMobOpenWrapInterstitialCustomEventAdapter"));
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.openwrap.AdMobOpenWrapRewardedCustomEventAdapter"));

        classReceiver.add(getReceiverChildClassByName("net.pubnative.hybid.adapters.admob.mediation.HyBidMediationBannerCustomEvent"));
        classReceiver.add(getReceiverChildClassByName("net.pubnative.hybid.adapters.admob.mediation.HyBidMediationBaseCustomEvent"));
        classReceiver.add(getReceiverChildClassByName("net.pubnative.hybid.adapters.admob.mediation.HyBidMediationInterstitialCustomEvent"));
        classReceiver.add(getReceiverChildClassByName("net.pubnative.hybid.adapters.admob.mediation.HyBidMediationRewardedVideoCustomEvent"));

        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.pangle.customevent.PangleCustomEvent"));
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.pangle.PangleMediationAdapter"));

    }

    public void init() {

    }

    /**
     * Returns the class for the given name, or null when loading fails for any reason, including a
     * missing class or a linkage error, since every Throwable is caught.
     */
    private Class<? extends MediationExtrasReceiver> getReceiverChildClassByName(String className) {
        try {
            return (Class<? extends MediationExtrasReceiver>) Class.forName(className);
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Same lookup as getReceiverChildClassByName, for custom event classes, with null on any
     * failure.
     */
    private Class<? extends CustomEvent> getCustomEventChildClassByName(String className) {
        try {
            return (Class<? extends CustomEvent>) Class.forName(className);
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Builds a fresh AdRequest.Builder for one load. Example: with personal ads disallowed and
     * extras {"k": 5}, the AdMobAdapter bundle holds npa as "1" and k as the string
     * ConfigParser.getString makes of 5; a caller key named npa would overwrite the flag because
     * the extras are put afterwards.
     */
    private AdRequest.Builder getRequestBuilder(Context context, HashMap<String, Object> extras,String adUnionId) {
        Bundle newExtras = new Bundle();
        // Without consent for personalized ads, the request is marked non-personalized by setting
        // npa to "1".
        if (!AdsManager2.getInstance().isAllowPersonalAds(context)) {
            newExtras.putString("npa", "1");
        }

        // Null or empty extras leave only the consent flag in the bundle; every value is stored as
        // a string, with an empty string passed to ConfigParser.getString as the default.
        if (extras != null && extras.size() > 0) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                newExtras.putString(entry.getKey(), ConfigParser.getString(entry.getValue(),""));
            }
        }


        // Starts from the current global configuration, so settings made elsewhere are kept; when
        // the family flag is off, the configuration is written back unchanged.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        // Family projects mark every request as child directed and under the age of consent, and
        // cap ad content at the G rating.
        if(ConstantsLoader.getAdsBoolean("AdsFamilyProject",false)) {
            builder
                    .setTagForChildDirectedTreatment(
                            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setTagForUnderAgeOfConsent(
                            RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        }
        RequestConfiguration configuration = builder.build();

        // This sets the configuration for the whole process, not just this request, so it is
        // applied again on every build and always reflects the current flag.
        MobileAds.setRequestConfiguration(configuration);
        requestBuilder = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, newExtras);

        // The union id bundles are added after the AdMobAdapter bundle; getRequestWithBundle then
        // adds its own bundle to this same builder.
        addUnionIdBundle(requestBuilder,adUnionId);
        return requestBuilder;
    }

    //将unionId存到Bundle中，让后续adapter也能使用
    private void addUnionIdBundle(AdRequest.Builder requestBuilder, String adUnionId) {

        // One bundle instance holding the key admobUnionId is shared by all the adapters below, so
        // each reads the same id; a null adUnionId is stored as a null value under that key.
        Bundle unionIdBundle = new Bundle();
        unionIdBundle.putString("admobUnionId",adUnionId);

        // Each listed class gets the bundle as network extras; BigoAdsCustomEvent and
        // APICustomAdapter get it both as network extras and as custom event extras.
        requestBuilder
                .addNetworkExtrasBundle(AdmobCollaspBannerAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(AdmobCustomEventBanner.class, unionIdBundle)
                .addNetworkExtrasBundle(AdmobCustomEventInterstitial.class, unionIdBundle)
                .addNetworkExtrasBundle(AdmobCustomEventRewarded.class, unionIdBundle)
                .addNetworkExtrasBundle(ApplovinAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(AppLovinMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(IronSourceAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(IronSourceMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(IronSourceRewardedAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(InMobiAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(InMobiMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(InmobiCollaspAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(UnityAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(UnityBannerAd.class, unionIdBundle)
                .addNetworkExtrasBundle(UnityMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(VungleAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(VungleInterstitialAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(VungleMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(AdmobNewRewardVideoAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(MBridgeCustomAdapterBanner.class, unionIdBundle)
                .addNetworkExtrasBundle(MBridgeCustomAdapterInterstitial.class, unionIdBundle)
                .addNetworkExtrasBundle(MBridgeCustomAdapterInterstitialVideoNative.class, unionIdBundle)
                .addNetworkExtrasBundle(MintegralCollaspBannerAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(MintegralMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(FacebookMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(FyberMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(ChartboostAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(ChartboostMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(FiveGADCustomEventBannerAd.class, unionIdBundle)
                .addNetworkExtrasBundle(FiveGADCustomEventInterstitialAd.class, unionIdBundle)
                .addNetworkExtrasBundle(FiveGADCustomEventRewardedAd.class, unionIdBundle)
                .addNetworkExtrasBundle(BigoAdsCustomEvent.class, unionIdBundle)
                .addNetworkExtrasBundle(BigoCollaspBannerAdapter.class, unionIdBundle)
                .addCustomEventExtrasBundle(BigoAdsCustomEvent.class, unionIdBundle)
                .addNetworkExtrasBundle(APICustomAdapter.class, unionIdBundle)
                .addCustomEventExtrasBundle(APICustomAdapter.class, unionIdBundle)
        ;

        // Adapters found by reflection get the same bundle; a null entry marks a class that failed
        // to load at construction and is skipped.
        for (Class<? extends MediationExtrasReceiver> clazz : classReceiver) {
            if (clazz != null) {
                requestBuilder.addNetworkExtrasBundle(clazz, unionIdBundle);
            }
        }

        // Custom event classes get the bundle as custom event extras, with the same null skip.
        for (Class<? extends CustomEvent> clazz : classesCustomEvent) {
            if (clazz != null) {
                requestBuilder.addCustomEventExtrasBundle(clazz, unionIdBundle);
            }
        }
    }

    /**
     * Works like getRequest, but AmazonBannerManager.addAmazonBundle receives the builder, the ad
     * config and the union id before build, so its extras land in the same request.
     */
    public AdRequest getRequestWithBundle(Context context, HashMap<String, Object> extras, AdConfig2 adConfig,String adUnionId) {
        AdRequest.Builder builder = getRequestBuilder(context, extras,adUnionId);
        //添加读取亚马逊的bundle到builder工具里面去
        AmazonBannerManager.getInstance().addAmazonBundle(context, adConfig, builder,adUnionId);
        return builder.build();
    }

    /**
     * Builds a request with only the consent flag, the caller's extras, the union id bundles and
     * the global configuration.
     */
    public AdRequest getRequest(Context context, HashMap<String, Object> extras,String adUnionId) {
        return getRequestBuilder(context, extras,adUnionId).build();
    }
}
