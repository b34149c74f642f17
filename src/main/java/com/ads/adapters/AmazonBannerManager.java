package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

import ads3.LogUtil;
import config.AdConfig2;

/**
 * AdMob 请求接入 Amazon 竞价（子通道 820 的 amazonIds）；本包未集成 Amazon SDK，因此只记录日志，AdMob 请求照常进行
 */
public class AmazonBannerManager {
    private static volatile AmazonBannerManager instance;

    public static AmazonBannerManager getInstance() {
        if (instance == null) {
            synchronized (AmazonBannerManager.class) {
                if (instance == null) {
                    instance = new AmazonBannerManager();
                }
            }
        }
        return instance;
    }

    public void addAmazonBundle(Context context, AdConfig2 adzConfig, AdRequest.Builder builder, String adUnionId) {
        if (adzConfig == null || TextUtils.isEmpty(adzConfig.amazonIds)) {
            return;
        }
        LogUtil.LogDByDebug("AmazonBannerManager no Amazon bidding for " + adzConfig.adzCode + " " + adUnionId);
    }
}
