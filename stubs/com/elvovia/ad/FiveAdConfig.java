// Stand-in for the FIVE ad SDK's com.elvovia.ad.FiveAdConfig (app id, test mode, child-directed flag).
package com.elvovia.ad;

public class FiveAdConfig {
    public final String appId;
    public boolean isTest;
    public NeedChildDirectedTreatment needChildDirectedTreatment;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
