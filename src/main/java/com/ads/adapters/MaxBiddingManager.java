package com.ads.adapters;

import android.content.Context;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import ads3.LogUtil;
import config.AdConfig2;

/**
 * MAX 广告位接入 Amazon 竞价；本包未集成 Amazon SDK，因此只记录日志，MAX 请求照常进行
 */
public class MaxBiddingManager {
    private static volatile MaxBiddingManager instance;

    public static MaxBiddingManager getInstance() {
        if (instance == null) {
            synchronized (MaxBiddingManager.class) {
                if (instance == null) {
                    instance = new MaxBiddingManager();
                }
            }
        }
        return instance;
    }

    public void addMaxAmazonBanner(Context ctx, AdConfig2 adzConfig, MaxAdView adView) {
        log("banner", adzConfig);
    }

    public void addMaxAmazonInterstitial(Context ctx, AdConfig2 adzConfig, MaxInterstitialAd interstitialAd) {
        log("interstitial", adzConfig);
    }

    public void addMaxAmazonVideo(Context ctx, AdConfig2 adzConfig, MaxRewardedAd rewardedAd) {
        log("video", adzConfig);
    }

    private void log(String type, AdConfig2 adzConfig) {
        LogUtil.LogDByDebug("MaxBiddingManager no Amazon bidding for " + type + " " + (adzConfig != null ? adzConfig.adzCode : ""));
    }
}
