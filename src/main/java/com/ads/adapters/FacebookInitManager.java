/*
 * Singleton that sets up the Facebook Audience Network SDK. The mediation service name and the
 * placement id list are set first; initPlatforSDK then applies the mediation service if one is
 * non-empty and initializes the SDK with those placement ids. Its init listener reports success or
 * failure to the base class. getFaceBookToken fetches a bidder token on a pool thread and caches
 * it, and updatePrivacyStates maps the age check onto the mixed-audience setting.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import ads3.AgeVerifier;
import thread.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.List;

public class FacebookInitManager extends BaseSdkInitManager {
    public static final String IMPRESSION_ID = "FB Ad Impression";



    public static FacebookInitManager instance;

    public String mediationService = null;
    public List<String> idList = new ArrayList<String>();
    private String bidToken = "";
    private boolean isGetToken = false;

    private FacebookInitManager() {
        TAG = "FacebookInitManager ";
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static FacebookInitManager getInstance() {
        if (instance == null) {
            synchronized (FacebookInitManager.class) {
                if (instance == null) {
                    instance = new FacebookInitManager();
                }
            }
        }

        return instance;
    }

    public void setMediationService(String mediation) {
        mediationService = mediation;
    }

    /**
     * Replaces the list reference; it has to be set before initPlatforSDK for the ids to be passed
     * to the SDK.
     */
    public void setidList(List<String> list) {
        idList = list;
    }

    public void setChildDirected(boolean bol) {
        AdSettings.setMixedAudience(bol);
    }

    /**
     * Returns the token held at the time of the call, so the call that starts the fetch returns
     * the earlier value and later calls get the fetched token. An empty fetch resets the flag so
     * that the next call fetches again.
     */
    public String getFaceBookToken (final Context context) {
        if (isGetToken) {
            return bidToken;
        }
        // The flag is set before the fetch starts, so repeated calls return the cached value
        // instead of starting another fetch.
        isGetToken = true;
        ThreadPoolHelper.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                bidToken = BidderTokenProvider.getBidderToken(context);
                log(" getFaceBookToken:" + bidToken);
                if (TextUtils.isEmpty(bidToken)) {
                    isGetToken = false;
                }
            }
        });

        return bidToken;
    }

    @Override
    public void initPlatforSDK (Context context) {

        if (!TextUtils.isEmpty(mediationService)){
            AdSettings.setMediationService(mediationService);
        }

        AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener(
                        new AudienceNetworkAds.InitListener() {
                            @Override
                            public void onInitialized(
                                    AudienceNetworkAds.InitResult initResult) {
                                if (initResult.isSuccess()){
                                    OnInitSuccess("");
                                } else {
                                    OnInitFaile("");
                                }
                            }
                        })
                .withPlacementIds(idList)
                .initialize();
    }

    @Override
    public void updatePrivacyStates() {
        // An age-restricted user turns the mixed-audience setting on.
        boolean isAgeRestrictedUser = AgeVerifier.isAgeRestrictedUser();
        setChildDirected(isAgeRestrictedUser);
    }

}
