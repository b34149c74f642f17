// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.MaxAd: a filled ad with its network and revenue.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public class MaxAd {
    private final String adUnitId;
    private final String networkName;
    private final String networkPlacement;
    private final double revenue;
    private final MaxNativeAd nativeAd;

    public MaxAd(String adUnitId, String networkName, String networkPlacement, double revenue) {
        this(adUnitId, networkName, networkPlacement, revenue, null);
    }

    public MaxAd(String adUnitId, String networkName, String networkPlacement, double revenue, MaxNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.networkPlacement = networkPlacement;
        this.revenue = revenue;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public double getRevenue() {
        return revenue;
    }

    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }

    public String getRevenuePrecision() {
        return "exact";
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", network=" + networkName + ", revenue=" + revenue + "}";
    }
}
