/*
 * Adds platform message and version getters to the AdsCallback contract.
 */
package ads3;

import adsapi.AdsCallback;

public interface PlatformInfo extends AdsCallback {
    String getPlatformMessage();
    String getPlatformVersion();

}
