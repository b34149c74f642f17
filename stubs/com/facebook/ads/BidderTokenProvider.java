// Stand-in for the Meta Audience Network SDK's com.facebook.ads.BidderTokenProvider.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return FacebookStandInSettings.bidderToken;
    }
}
