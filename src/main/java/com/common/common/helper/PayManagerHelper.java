package com.common.common.helper;

import app.callback.ErrorCallback;

import com.common.common.managers.ManagerClient;
import com.common.common.utils.Logger2;
import com.common.pay.PayStatisticUtil;
import com.common.route.account.AccountLoginProvider;

/**
 * 支付/账号模块入口：第三方登录交给 ManagerClient 中注册的 AccountLoginProvider，没有登录模块时回调错误；
 * 去广告/恢复广告的购买统计交给 PayStatisticUtil
 */
public class PayManagerHelper {
    private static final String TAG = "COM-Login";
    public static final int ERROR_NO_LOGIN_SDK = -1;
    private static volatile PayManagerHelper instance;

    public static PayManagerHelper getInstance() {
        if (instance == null) {
            synchronized (PayManagerHelper.class) {
                if (instance == null) {
                    instance = new PayManagerHelper();
                }
            }
        }
        return instance;
    }

    public void thirdUserLogin(ErrorCallback callback) {
        AccountLoginProvider provider = ManagerClient.findManager(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginThirdSDK();
            return;
        }
        Logger2.log(TAG, "thirdUserLogin: no third-party login module");
        if (callback != null) {
            callback.onError(ERROR_NO_LOGIN_SDK, "no third-party login module");
        }
    }

    public void onRemoveAdsStatic() {
        PayStatisticUtil.onRemoveAdsStatic();
    }

    public void onRestoreAdsStatic() {
        PayStatisticUtil.onRestoreAdsStatic();
    }

    public void onRemoveVideoAdsStatic() {
        PayStatisticUtil.onRemoveVideoAdsStatic();
    }

    public void onRestoreVideoAdsStatic() {
        PayStatisticUtil.onRestoreVideoAdsStatic();
    }
}
