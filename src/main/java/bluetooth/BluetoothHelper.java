package bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.common.common.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 蓝牙游戏：进入游戏页时请求打开蓝牙，提供本机蓝牙名与已配对的设备
 */
public class BluetoothHelper {
    private static final String TAG = "COM-BluetoothHelper";
    private static final int REQUEST_ENABLE_BT = 9920;
    private static Activity activity;

    public static void init(Activity act) {
        activity = act;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Logger2.log(TAG, "device has no bluetooth");
            return;
        }
        try {
            if (!adapter.isEnabled()) {
                act.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            }
        } catch (SecurityException e) {
            Logger2.log(TAG, "request enable failed:" + e);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT) {
            Logger2.log(TAG, "bluetooth enabled:" + (resultCode == Activity.RESULT_OK));
        }
    }

    public static void release() {
        activity = null;
    }

    public static String getBluetoothName() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter == null || adapter.getName() == null ? "" : adapter.getName();
        } catch (SecurityException e) {
            Logger2.log(TAG, "getBluetoothName failed:" + e);
            return "";
        }
    }

    /** 已配对的设备：[{"name":..,"address":..}] */
    public static String getConnectionDevices() {
        JSONArray devices = new JSONArray();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (adapter != null && adapter.getBondedDevices() != null) {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    JSONObject item = new JSONObject();
                    item.put("name", device.getName() == null ? "" : device.getName());
                    item.put("address", device.getAddress());
                    devices.put(item);
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, "getConnectionDevices failed:" + e);
        }
        return devices.toString();
    }
}
