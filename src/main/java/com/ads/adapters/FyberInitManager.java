/*
 * Initializes the InneractiveAdManager SDK through a lazily created singleton built on
 * BaseSdkInitManager and applies privacy settings to it. Once the SDK reports initialization,
 * users located in the EEA get a GDPR consent that follows the personal-ads setting. The base
 * class is then told of success along with the SDK status. updatePrivacyStates marks the audience
 * as a child for age-restricted users.
 */
package com.ads.adapters;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import ads3.AdsManager2;
import ads3.AgeVerifier;

public class FyberInitManager extends BaseSdkInitManager {

    public static FyberInitManager instance;

    public static FyberInitManager getInstance() {
        if (instance == null) {
            synchronized (FyberInitManager.class) {
                if (instance == null) {
                    instance = new FyberInitManager();
                }
            }
        }
        return instance;
    }

    private FyberInitManager() {
        TAG = "FyberInitManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {


        InneractiveAdManager.initialize(context, FIRSTID, new OnFyberMarketplaceInitializedListener() {
            @Override
            public void onFyberMarketplaceInitialized(FyberInitStatus status) {
                //初始化完成后，对欧洲经济区用户设置GDPR同意状态
                boolean isEEA = AdsManager2.getInstance().isLocationEea(context);
                boolean allowPersonal = AdsManager2.getInstance().isAllowPersonalAds(context);
                if(isEEA){
                    if(allowPersonal){
                        InneractiveAdManager.setGdprConsent(true);
                    }else{
                        InneractiveAdManager.setGdprConsent(false);
                    }
                }
                // Success is reported after the consent call, so consent is already set when the
                // base class learns of initialization.
                OnInitSuccess(status);
            }
        });
    }

    public void setChildDirected(boolean data) {
        // Only a true value calls currentAudienceIsAChild; false leaves the SDK state as it is.
        if (data) {
            InneractiveAdManager.currentAudienceIsAChild();
        }
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(AgeVerifier.isAgeRestrictedUser());
    }
}
