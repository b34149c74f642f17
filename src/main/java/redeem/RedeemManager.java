package redeem;

import com.common.common.managers.ManagerClient;
import com.common.common.net.GameServerRequest;
import com.common.common.utils.AppUtils;
import com.common.route.redeem.RedeemCallback;
import com.common.route.redeem.RedeemProvider;

/**
 * 兑换码：有注册的 RedeemProvider 时交给它，否则请求兑换码服务（biz "redeem"），按设备领取、核销、查询。
 */
public class RedeemManager {
    private static final String BIZ = "redeem";

    public static void getAllInfo(RedeemCallback callback) {
        RedeemProvider provider = ManagerClient.findManager(RedeemProvider.class);
        if (provider != null) {
            provider.redeemGetAllInfo(callback);
            return;
        }
        post("/RedeemServ/redeem/getAllInfo", callback, "deviceId", AppUtils.getDeviceId());
    }

    public static void getCode(String codeType, RedeemCallback callback) {
        RedeemProvider provider = ManagerClient.findManager(RedeemProvider.class);
        if (provider != null) {
            provider.redeemGetCode(codeType, callback);
            return;
        }
        post("/RedeemServ/redeem/getCode", callback, "deviceId", AppUtils.getDeviceId(), "codeType", codeType);
    }

    public static void offCode(String codeType, String code, RedeemCallback callback) {
        RedeemProvider provider = ManagerClient.findManager(RedeemProvider.class);
        if (provider != null) {
            provider.redeemOffCode(codeType, code, callback);
            return;
        }
        post("/RedeemServ/redeem/offCode", callback, "deviceId", AppUtils.getDeviceId(), "codeType", codeType, "code", code);
    }

    public static void verifyCode(String code, RedeemCallback callback) {
        RedeemProvider provider = ManagerClient.findManager(RedeemProvider.class);
        if (provider != null) {
            provider.redeemVerifyCode(code, callback);
            return;
        }
        post("/RedeemServ/redeem/verifyCode", callback, "deviceId", AppUtils.getDeviceId(), "code", code);
    }

    private static void post(String path, final RedeemCallback callback, Object... keyValues) {
        GameServerRequest.post(BIZ, path, new GameServerRequest.Callback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onFail(code, msg);
            }
        }, keyValues);
    }
}
