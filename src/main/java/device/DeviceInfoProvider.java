package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.common.common.AppContext;

import java.util.Locale;

/**
 * 设备与 SIM 信息（TelephonyManager、Build）。系统拒绝或无权限时返回空串。
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceInfoProvider {

    private static TelephonyManager telephony() {
        Context context = AppContext.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getImei() {
        try {
            TelephonyManager tm = telephony();
            return tm == null ? "" : orEmpty(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSubscriberId() {
        try {
            TelephonyManager tm = telephony();
            return tm == null ? "" : orEmpty(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSimSerialNumber() {
        try {
            TelephonyManager tm = telephony();
            return tm == null ? "" : orEmpty(tm.getSimSerialNumber());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSimOperator() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : orEmpty(tm.getSimOperator());
    }

    public static String getOperatorCode() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : orEmpty(tm.getNetworkOperator());
    }

    public static String getOperatorName() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : orEmpty(tm.getNetworkOperatorName());
    }

    /** SIM 所属国家（ISO 代码，小写） */
    public static String getChannelName() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : orEmpty(tm.getSimCountryIso()).toLowerCase(Locale.ENGLISH);
    }

    public static String getHardware() {
        return orEmpty(Build.HARDWARE);
    }

    public static String getBrandName() {
        return orEmpty(Build.BRAND);
    }
}
