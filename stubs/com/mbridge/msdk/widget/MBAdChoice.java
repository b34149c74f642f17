// Stand-in for the Mintegral SDK's com.mbridge.msdk.widget.MBAdChoice (the AdChoices badge of a native ad).
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends ImageView {
    public MBAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
    }
}
