// Stand-in for the Mintegral SDK's com.mbridge.msdk.out.Campaign (one native ad's assets).
package com.mbridge.msdk.out;

public class Campaign {
    private final String unitId;

    public Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return "Mintegral ad " + unitId;
    }

    public String getAppDesc() {
        return "Mintegral native ad";
    }

    public String getImageUrl() {
        return "http://127.0.0.1/mintegral/" + unitId + ".png";
    }

    public String getAdCall() {
        return "Install";
    }
}
