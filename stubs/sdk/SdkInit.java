// Stand-in for the channel game SDK's application-start initialisation (sdk.SdkInit),
// which is not available; it only records that the start-up asked for it.
package sdk;

import com.common.common.utils.Logger2;

public class SdkInit {

    public static void init() {
        Logger2.i("SdkInit", "channel SDK init (stand-in)");
    }
}
