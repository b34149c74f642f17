package platform;

import com.common.common.net.GameServerRequest;
import com.common.common.utils.AppUtils;
import com.common.common.utils.Logger2;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 赠送礼包：向礼包服务（biz "gift"）查询本设备待发放的礼包，发放后上报结果。
 */
public class GiftManager {
    private static final String TAG = "COM-GiftManager";
    private static final String BIZ = "gift";

    /** 查询失败时回调空列表 */
    public static void queryGivenGift(final GetGivenGiftCallback callback) {
        GameServerRequest.post(BIZ, "/GiftServ/gift/qryGivenGift", new GameServerRequest.Callback() {
            @Override
            public void onSuccess(String data) {
                List<Map<String, String>> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            map.put(key, item.optString(key));
                        }
                        list.add(map);
                    }
                } catch (Exception e) {
                    Logger2.log(TAG, "qryGivenGift bad data: " + data);
                }
                callback.onGivenGiftCallback(list);
            }

            @Override
            public void onFail(String code, String msg) {
                Logger2.log(TAG, "qryGivenGift fail " + code + " " + msg);
                callback.onGivenGiftCallback(new ArrayList<>());
            }
        }, "deviceId", AppUtils.getDeviceId());
    }

    public static void reportGivenGiftResult(String orderId) {
        GameServerRequest.post(BIZ, "/GiftServ/gift/sendResult", new GameServerRequest.Callback() {
            @Override
            public void onSuccess(String data) {
                Logger2.log(TAG, "sendResult ok " + orderId);
            }

            @Override
            public void onFail(String code, String msg) {
                Logger2.log(TAG, "sendResult fail " + code + " " + msg);
            }
        }, "deviceId", AppUtils.getDeviceId(), "orderId", orderId);
    }
}
