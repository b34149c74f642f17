// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.ResponseInfo.
package com.google.android.gms.ads;

import java.util.UUID;

public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();
    private final String adapterClassName = AdMobStandInSettings.adapterClassName;

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
