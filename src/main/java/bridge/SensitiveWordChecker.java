package bridge;

import com.common.common.managers.ManagerClient;
import com.common.common.net.GameServerRequest;
import com.common.common.utils.SensitiveCheckCallback;
import com.common.route.sensitiveword.SensitiveWordProvider;

/**
 * 敏感词检测：有注册的 SensitiveWordProvider 时交给它，否则请求敏感词服务（biz "sensitive"）。
 * 回调值为服务端的检测结果；请求失败时为错误码。
 */
public class SensitiveWordChecker {
    public static void checkSensitive(int type, String info, String scene, final SensitiveCheckCallback<String> callback) {
        SensitiveWordProvider provider = ManagerClient.findManager(SensitiveWordProvider.class);
        if (provider != null) {
            provider.checkThirdSensitiveInfo(type, info, scene, callback);
            return;
        }
        GameServerRequest.post("sensitive", "/SensitiveServ/check", new GameServerRequest.Callback() {
            @Override
            public void onSuccess(String data) {
                callback.onResult(data);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onResult(code);
            }
        }, "type", type, "content", info, "scene", scene);
    }
}
