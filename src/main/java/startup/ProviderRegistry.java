package startup;

import app.sdk.GameCallback;

import com.common.common.managers.ManagerClient;
import com.common.common.permission.PermissionRequestProviderImp;
import com.common.common.statistic.CrashGuard;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.permission.PermissionRequestProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.common.third.bugly.BuglyProviderImp;
import com.common.third.firebase.FirebaseProviderImp;

import java.util.List;
import java.util.Map;

/**
 * 在 ManagerClient 中注册包内已有的模块实现（应用启动时一次），调用方用 getManager/findManager 取用
 */
public class ProviderRegistry {
    public static void registerAll() {
        ManagerClient.registerManager(PermissionRequestProvider.class, PermissionRequestProviderImp.class.getName());
        String payToGame = PayToGame.class.getName();
        ManagerClient.registerManager(NewOrderInfoCallback.class, payToGame);
        ManagerClient.registerManager(GetFixOrdersByPlatCallback.class, payToGame);
        ManagerClient.registerManager(GetFailedOrdersByPlatCallback.class, payToGame);
        ManagerClient.registerManager(GetRefundProductCallback.class, payToGame);
        ManagerClient.registerManager(StartRestoreStaticCallback.class, payToGame);
        ManagerClient.registerManager(SubscriptionResultCallback.class, payToGame);
        ManagerClient.registerManager(FirebaseProvider.class, FirebaseProviderImp.class.getName());
        ManagerClient.registerManager(BuglyProvider.class, BuglyProviderImp.class.getName());
        CrashGuard.onProviderRegistered();
    }

    /** 支付模块的结果交给游戏（GameCallback） */
    public static class PayToGame implements NewOrderInfoCallback, GetFixOrdersByPlatCallback, GetFailedOrdersByPlatCallback,
            GetRefundProductCallback, StartRestoreStaticCallback, SubscriptionResultCallback {
        @Override
        public void startNewOrderCallback(String orderId) {
            GameCallback.getInstance().onNewOrderStarted(orderId);
        }

        @Override
        public void payFailedCallback(String orderId, String message) {
            GameCallback.getInstance().onPayFailed(orderId, message);
        }

        @Override
        public void platSucceedCallback(String orderId, String platOrderId) {
            GameCallback.getInstance().onPlatSucceed(orderId, platOrderId);
        }

        @Override
        public void getFixOrdersByPlatCallback(List<Map<String, String>> extrasList) {
            GameCallback.getInstance().onFixOrdersResult(extrasList);
        }

        @Override
        public void getFailedOrdersByPlatCallback(List<Map<String, String>> extrasList) {
            GameCallback.getInstance().onFailedOrdersResult(extrasList);
        }

        @Override
        public void onRefundProductCallback(List<Map<String, String>> extrasList) {
            GameCallback.getInstance().onRefundProductsResult(extrasList);
        }

        @Override
        public void startRestoreStaticCallback(List<Map<String, String>> extrasList) {
            GameCallback.getInstance().onRestoreStaticResult(extrasList);
        }

        @Override
        public void getSubscriptionResultCallBack(String productId, String transactionId, int code, String message) {
            GameCallback.getInstance().onSubscriptionResult(productId, code, message);
        }
    }
}
