// Stand-in for the FIVE ad SDK's com.elvovia.ad.FiveAdInterface, the common type of its ad objects
// (custom layout, interstitial, video reward) that load listeners receive.
package com.elvovia.ad;

public interface FiveAdInterface {
    void loadAdAsync();
}
