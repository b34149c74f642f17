package cloud;

import com.common.common.net.GameServerRequest;
import com.common.common.utils.AppUtils;

/**
 * 云存档上传（取回见 CloudArchiveManager）。
 */
public class CloudArchive {

    public interface UploadCallback {
        /** errCode 0 为成功，key 为上传的存档 key */
        void onResult(int errCode, String errMsg, String key);
    }

    public static void upload(final String key, String value, final UploadCallback callback) {
        GameServerRequest.post(CloudArchiveManager.BIZ, "/CloudServ/archive/upload", new GameServerRequest.Callback() {
            @Override
            public void onSuccess(String data) {
                callback.onResult(0, "", key);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onResult(CloudArchiveManager.toInt(code), msg, key);
            }
        }, "deviceId", AppUtils.getDeviceId(), "key", key, "value", value);
    }
}
