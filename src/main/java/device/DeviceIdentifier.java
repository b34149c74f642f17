package device;

import com.common.common.utils.DevicesUtils;

/**
 * 设备标识的取值顺序：设备 id（隐私受限时为空），MAC 地址，最后是应用保存的设备 id。
 */
public class DeviceIdentifier {

    public static String getDeviceId() {
        return DevicesUtils.getDeviceId();
    }

    public static String getMacAddress() {
        return DevicesUtils.getMacAddress(null);
    }

    public static String getFallbackId() {
        return DevicesUtils.getOrCreateDeviceId(false);
    }
}
