// Stand-in for the channel game SDK's game-screen lifecycle hooks (sdk.SdkLifecycle),
// which are not available; they only record what the game screen hands on.
package sdk;

import android.app.Activity;
import android.content.Intent;

import com.common.common.utils.Logger2;

public class SdkLifecycle {
    private static final String TAG = "SdkLifecycle";

    public static void init(Activity activity) {
        Logger2.i(TAG, "channel SDK game screen init (stand-in)");
    }

    public static void onResume() {
        Logger2.i(TAG, "channel SDK onResume (stand-in)");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.i(TAG, "channel SDK onActivityResult " + requestCode + "/" + resultCode + " (stand-in)");
    }
}
