// Stand-in for the Vungle SDK's com.vungle.ads.internal.ui.view.MediaView: an empty layout.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
