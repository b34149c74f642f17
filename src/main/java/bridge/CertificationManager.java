package bridge;

import android.content.Context;

import com.common.common.net.GameServerRequest;
import com.common.common.utils.AppUtils;
import com.common.route.certification.CertificationResultCallback;

import org.json.JSONObject;

/**
 * 实名认证：向实名认证服务（biz "certification"）查询本设备的认证状态。
 * 回调 onResult(已认证, 仍需认证)；请求失败按未认证处理。
 */
public class CertificationManager {
    public static void startCertification(Context context, boolean showDialog, final CertificationResultCallback callback) {
        GameServerRequest.post("certification", "/CertServ/certification/query", new GameServerRequest.Callback() {
            @Override
            public void onSuccess(String data) {
                boolean certified = false;
                try {
                    certified = new JSONObject(data).optBoolean("certified");
                } catch (Exception e) {
                    // 没有认证记录
                }
                callback.onResult(certified, !certified);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onResult(false, true);
            }
        }, "deviceId", AppUtils.getDeviceId(), "showDialog", showDialog);
    }
}
