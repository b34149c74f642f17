package cloud;

import com.common.common.net.GameServerRequest;
import com.common.common.utils.AppUtils;

import org.json.JSONObject;

/**
 * 云存档：按设备把 key 对应的存档存到云存档服务（biz "cloudsave"）并取回。
 */
public class CloudArchiveManager {
    static final String BIZ = "cloudsave";

    public interface PullCallback {
        /** ret 0 为成功，否则为服务端错误码（-1 为网络错误） */
        void onResult(int ret, String msg, String key, String value);
    }

    public static void pullArchive(final String key, final PullCallback callback) {
        GameServerRequest.post(BIZ, "/CloudServ/archive/pull", new GameServerRequest.Callback() {
            @Override
            public void onSuccess(String data) {
                String value = "";
                try {
                    value = new JSONObject(data).optString("value");
                } catch (Exception e) {
                    // 没有存档时 data 为空
                }
                callback.onResult(0, "", key, value);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onResult(toInt(code), msg, key, "");
            }
        }, "deviceId", AppUtils.getDeviceId(), "key", key);
    }

    static int toInt(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }
}
