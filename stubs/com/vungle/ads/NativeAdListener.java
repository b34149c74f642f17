// Stand-in for the Vungle SDK's com.vungle.ads.NativeAdListener.
package com.vungle.ads;

public interface NativeAdListener extends BaseAdListener {
}
