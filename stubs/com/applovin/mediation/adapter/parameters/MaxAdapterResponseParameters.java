// Stand-in for the AppLovin MAX SDK's custom-network load parameters.
package com.applovin.mediation.adapter.parameters;

public class MaxAdapterResponseParameters {
    private final String adUnitId;
    private final String thirdPartyAdPlacementId;

    public MaxAdapterResponseParameters(String adUnitId, String thirdPartyAdPlacementId) {
        this.adUnitId = adUnitId;
        this.thirdPartyAdPlacementId = thirdPartyAdPlacementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getThirdPartyAdPlacementId() {
        return thirdPartyAdPlacementId;
    }
}
