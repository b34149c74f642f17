// Stand-in for the Chartboost SDK's com.chartboost.sdk.privacy.model.COPPA consent (child-directed or not).
package com.chartboost.sdk.privacy.model;

public class COPPA extends DataUseConsent {
    public COPPA(boolean isChildDirected) {
        super("coppa", isChildDirected);
    }
}
