// Stand-in for the watch / Bluetooth device SDK's one-time setup on the game screen (bluetooth.MiscHelper),
// which is not available; it only records that the game screen asked for it.
package bluetooth;

import com.common.common.utils.Logger2;

public class MiscHelper {

    public static void init() {
        Logger2.i("MiscHelper", "device SDK init (stand-in)");
    }
}
