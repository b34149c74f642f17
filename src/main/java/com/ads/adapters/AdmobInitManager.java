/*
 * Starts the Google Mobile Ads SDK through a lazily created singleton and reports completion
 * through the inherited OnInitSuccess. Before starting, it scans every ad-zone config and turns
 * off automatic mediation adapter initialization if any zone opts out. updatePrivacyStates maps
 * the age check onto the SDK's child-directed request tag.
 */
package com.ads.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import config.AdConfig2;
import com.common.common.utils.PreferenceStore;

import ads2.AdsFacade;
import ads3.AgeVerifier;

public class AdmobInitManager extends BaseSdkInitManager {
    public static AdmobInitManager instance;
    private boolean admobInit = false;

    private AdmobInitManager() {
        TAG = "AdmobInitManager ";
    }

    /**
     * Checks for null both outside and inside the class lock, so threads racing on the first call
     * create only one instance.
     */
    public static AdmobInitManager getInstance() {
        if (instance == null) {
            synchronized (AdmobInitManager.class) {
                if (instance == null) {
                    instance = new AdmobInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
// 谷歌初始化代码
        if (admobInit)  {
            this.OnInitSuccess("");
            return;
        }
        // The flag is set before initialize is called, so a call made while the SDK is still
        // starting also takes the early return; the flag is also saved to preferences under
        // "admobInit".
        admobInit = true;
        PreferenceStore.getInstance().putBoolean("admobInit",true);
        if (!admobMediationAutoInit()){
            // 判断谷歌聚合是否自动初始化(全局配置会有一个聚合是否自动初始化字段)，如果有一个不自动初始化就不自动初始化
            MobileAds.disableMediationAdapterInitialization(context);
        }
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                OnInitSuccess(initializationStatus);
            }
        });
    }

    /**
     * Returns true when no zones are configured; one zone with the field equal to 0 makes it
     * false, e.g. zone values 1, 0, 1 give false at the second zone.
     */
    private boolean admobMediationAutoInit(){
        boolean admobMediationAutoInit = true;
        for (AdConfig2 adzConfig2 : AdsFacade.getInstance().adzConfigs.values()) {
            if (adzConfig2.admobMediationAutoInit == 0 /*全局配置会有一个聚合是否自动初始化字段*/ ){
                admobMediationAutoInit = false;
                break;
            }
        }
        return admobMediationAutoInit;
    }

    /**
     * Copies the current global request configuration and changes only the child-directed tag, so
     * any other settings already on it are kept.
     */
    public void setChildDirected(boolean value) {
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(value ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE :
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        MobileAds.setRequestConfiguration(builder.build());
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(AgeVerifier.isAgeRestrictedUser());
    }
}
