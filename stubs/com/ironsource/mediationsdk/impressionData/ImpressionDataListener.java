// Stand-in for the ironSource SDK's com.ironsource.mediationsdk.impressionData.ImpressionDataListener.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
