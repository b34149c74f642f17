// Stand-in for the Mintegral SDK's com.mbridge.msdk.out.MBBidNativeHandler (a native ad loaded from an S2S bid's payload).
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String payload) {
        load();
    }

    public void bidRelease() {
        release();
    }
}
