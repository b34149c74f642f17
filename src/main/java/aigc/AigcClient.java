package aigc;

import com.common.common.net.GameServerRequest;

/**
 * AIGC 问答：把游戏的请求交给 AIGC 服务（biz "aigc"），返回其应答。
 */
public class AigcClient {

    public interface AigcCallback {
        void onFail(String error);

        void onSuccess(String response);
    }

    public static void askAigc(String accessKeyId, String accessKeySecret, String askType, String model,
                               String returnType, String body, final AigcCallback callback) {
        GameServerRequest.post("aigc", "/AigcServ/ask", new GameServerRequest.Callback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onFail(msg);
            }
        }, "accessKeyId", accessKeyId, "accessKeySecret", accessKeySecret, "askType", askType, "model", model,
                "returnType", returnType, "body", body);
    }
}
