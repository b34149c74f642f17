// Stand-in for the Bigo Ads SDK's sg.bigo.ads.api.MediaView.
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
