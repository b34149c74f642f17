package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.common.common.AppContext;

/**
 * 设备 id：Android ID。
 */
public class DeviceIdProvider {

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
