package com.ads.adapters;

import com.applovin.mediation.MaxAd;

import ads3.BiddingReportManager;
import config.AdConfig2;

/**
 * MAX 子通道上报用的广告位 id
 */
public class MaxReportUtils {
    public static String getReportPid(MaxAd ad, AdConfig2 adzConfig, boolean isBidding) {
        if (ad == null || adzConfig == null) {
            return "";
        }
        return BiddingReportManager.getInstance().getMaxBiddingReportPid(ad.getNetworkName(), ad.getNetworkPlacement(), adzConfig, adzConfig.adzUnionIdVals);
    }
}
