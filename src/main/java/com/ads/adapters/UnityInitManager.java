/*
 * Lazily creates one UnityInitManager, which applies privacy settings and then initialises Unity
 * Ads. initPlatforSDK writes a GDPR consent flag into Unity MetaData for EEA users, then calls
 * UnityAds.initialize with the inherited FIRSTID. Completion and failure go to the base class's
 * OnInitSuccess and OnInitFaile. updatePrivacyStates separately writes the child-directed flag
 * from AgeVerifier, and the last failure's error and message are kept for getError and getMessage.
 */
package com.ads.adapters;

import android.content.Context;

import ads3.AdsManager2;
import ads3.AgeVerifier;
import com.common.common.AppContext;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

public class UnityInitManager extends BaseSdkInitManager {

    public static UnityInitManager instance = null;

    /**
     * Checks again under the class lock, so concurrent first calls end up sharing one instance.
     */
    public static UnityInitManager getInstance() {
        if (instance == null) {
            synchronized (UnityInitManager.class) {
                if (instance == null) {
                    instance = new UnityInitManager();
                }
            }
        }

        return instance;
    }

    /**
     * Null until an initialisation failure sets it, and not reset by a later success.
     */
    private UnityAds.UnityAdsInitializationError mError = null;

    public UnityAds.UnityAdsInitializationError getError() {
        return mError;
    }

    private String mMessage;

    public String getMessage() {
        return mMessage;
    }

    /**
     * Private, so instances come only from getInstance; it also sets the inherited log tag.
     */
    private UnityInitManager(){
        TAG = "UnityInitManager ";
    }

    private static final String CHILD_DIRECTED_DATA_KEY = "user.nonbehavioral";

    @Override
    public void updatePrivacyStates() {
        boolean isAgeRestrictedUser = AgeVerifier.isAgeRestrictedUser();
        setChildDirected(isAgeRestrictedUser, AppContext.getContext());
    }

    /**
     * A null context skips the write; otherwise the flag is set under the child-directed key and
     * committed.
     */
    public void setChildDirected(boolean isChildDirectedUser, Context context) {
        if (context != null) {
            MetaData privacyMetaData = new MetaData(context);
            privacyMetaData.set(CHILD_DIRECTED_DATA_KEY, isChildDirectedUser);
            privacyMetaData.commit();
        }
    }

    @Override
    public void initPlatforSDK(Context context) {
        AdsManager2 adsManager = AdsManager2.getInstance();

        boolean locationEea = adsManager.isLocationEea(context);
        boolean allowPersionalAds = adsManager.isAllowPersonalAds(context);

        // Outside the EEA no consent metadata is written; inside it, the consent value equals
        // allowPersionalAds.
        if (locationEea) {
            final MetaData gdprMetaData = new MetaData(context);
            if (allowPersionalAds) {
                gdprMetaData.set("gdpr.consent", true);
            } else {
                gdprMetaData.set("gdpr.consent", false);
            }

            gdprMetaData.commit();
        }

        UnityAds.initialize(context, FIRSTID, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                UnityInitManager.this.OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                // The failure text and error are stored before OnInitFaile runs, so the getters
                // already hold them when the base class reacts.
                initErrorMsg = s;
                mError = unityAdsInitializationError;
                mMessage = s;
                UnityInitManager.this.OnInitFaile(s);
            }
        });
    }
}
