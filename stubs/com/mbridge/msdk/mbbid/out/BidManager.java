// Stand-in for the Mintegral SDK's com.mbridge.msdk.mbbid.out.BidManager: the buyer id sent in an S2S bid request.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidManager {
    public static String getBuyerUid(Context context) {
        return "mintegral-buyer-uid";
    }
}
