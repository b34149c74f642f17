// Stand-in for the Dravivan ads SDK's native media view (holds the media URL it is given).
package com.dravivan.sdk.ad.nativead.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private String mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
        setContentDescription(mediaContent);
    }
}
