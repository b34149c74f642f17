/*
 * Lazily created singleton that initializes the FiveAd SDK with the inherited FIRSTID as a
 * non-test config. It applies the child-directed setting when an age is known and reports init
 * success right after initialize returns.
 */
package com.ads.adapters;

import android.content.Context;

import com.elvovia.ad.FiveAd;
import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.NeedChildDirectedTreatment;

import ads3.AgeVerifier;

public class FiveInitManager extends BaseSdkInitManager {

    public static FiveInitManager instance;

    public static FiveInitManager getInstance() {
        if (instance == null) {
            synchronized (FiveInitManager.class) {
                if (instance == null) {
                    instance = new FiveInitManager();
                }
            }
        }
        return instance;
    }

    private FiveInitManager() {
        TAG = "LineInitManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        FiveAdConfig config = new FiveAdConfig(FIRSTID);
        config.isTest = false;
        FiveAd.initialize(context, updatePrivacyStates(config));
        OnInitSuccess("");
    }


    public FiveAdConfig setChildDirected(boolean underAge, FiveAdConfig config){
        // Maps underAge to the SDK's TRUE/FALSE enum and changes the passed config in place,
        // returning it for chaining.
        config.needChildDirectedTreatment = underAge? NeedChildDirectedTreatment.TRUE: NeedChildDirectedTreatment.FALSE;
        return config;
    }

    public FiveAdConfig updatePrivacyStates(FiveAdConfig config) {
        // When AgeVerifier cannot give an age, the config is returned untouched, leaving the SDK's
        // default child-directed treatment.
        if (AgeVerifier.canReturnAge()) {
            return setChildDirected(AgeVerifier.isAgeRestrictedUser(), config);
        }
        return config;
    }


}
