/*
 * Keeps one process-wide manager that initialises the Vungle SDK through BaseSdkInitManager and
 * applies privacy settings. initPlatforSDK starts VungleAds.init with the application context. On
 * success it sets the GDPR status for users in the EEA before reporting success to the base class,
 * and errors are stored in initErrorMsg and reported as a failure. updatePrivacyStates maps the
 * age check onto the COPPA flag.
 */
package com.ads.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.common.common.AppContext;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads3.AdsManager2;
import ads3.AgeVerifier;

public class VungleInitManager extends BaseSdkInitManager {


    private static VungleInitManager instance;

    private VungleInitManager() {
        TAG = "VungleInitManager ";
    }

    /**
     * The instance is created lazily with double-checked locking, so first calls made at the same
     * time share one instance.
     */
    public static VungleInitManager getInstance() {
        if (instance == null) {
            synchronized (VungleInitManager.class) {
                if (instance == null) {
                    instance = new VungleInitManager();
                }
            }
        }
        return instance;
    }

    private List<String> firstInitPidList = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void initPlatforSDK(final Context ctx) {
        try {
            VungleAds.init(AppContext.getContext().getApplicationContext(),FIRSTID,new InitializationListener() {
                @Override
                public void onSuccess() {
                    // GDPR status is set only for EEA users: true when personalised ads are
                    // allowed, false otherwise; outside the EEA it is left unchanged.
                    boolean isEea = AdsManager2.getInstance().isLocationEea(ctx);
                    boolean isPersonalized = AdsManager2.getInstance().isAllowPersonalAds(ctx);
                    if (isEea) {
                        if (isPersonalized) {
                            // 允许个性化广告
                            VunglePrivacySettings.setGDPRStatus(true, "");
                        } else {
                            // 禁用个性化广告
                            VunglePrivacySettings.setGDPRStatus(false, "");
                        }
                    }
                    OnInitSuccess("");
                }

                @Override
                public void onError(@NonNull VungleError error) {
                    // The error message is kept in initErrorMsg before the failure is passed to
                    // the base class.
                    if (null != error) {
                        initErrorMsg = error.getErrorMessage();
                    }
                    OnInitFaile(error);
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while starting init are only logged, and no success or failure
            // callback is sent for them.
            log(e.getLocalizedMessage());
        }
    }


    public void setChildDirected(boolean enable) {
        VunglePrivacySettings.setCOPPAStatus(enable);
    }

    @Override
    public void updatePrivacyStates() {
        // Age-restricted users are flagged as child-directed through the COPPA status.
        boolean ageRestrictedUser = AgeVerifier.isAgeRestrictedUser();
        setChildDirected(ageRestrictedUser);
    }


}
