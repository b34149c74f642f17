package com.common.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

import billing.BillingService;

import com.common.common.AppContext;
import com.common.common.UserApp;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.Logger2;
import com.common.pay.NetResultBean;
import com.common.pay.PayData;
import com.common.pay.PayManager;
import com.common.pay.PayManagerCom;
import com.common.pay.PayNewOrderIn;
import com.common.pay.PayNewOrderOut;
import com.common.pay.PayQryFixOrder;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PayQryStatus;
import com.common.pay.PayQryStatusIn;
import com.common.pay.PayQryStatusOut;
import com.common.pay.PayQueryFixOrderIn;
import com.common.pay.PaySendResultIn;
import com.common.pay.PaySqliteHelper;
import com.common.pay.PayStatisticUtil;
import com.common.pay.UpPayResultIn;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import paysdk.LogUtil;
import paysdk.PayApi;

/**
 * 游戏内购入口：下单（订单存本地并发到支付服务器）、调起商店计费、服务器验单、补单、退款、恢复购买。
 * 结果经 com.common.route.pay.callback 下的回调交给游戏（由 ManagerClient 注册的实现）。
 * 订单只有服务器验单成功才算支付成功。
 */
public class PayManagerTemplate {
    private static final String TAG = "PayModule-PayManagerTemplate";
    /** 订单类型：一次性商品 */
    private static final int ORDER_TYPE_INAPP = 1;
    private static volatile PayManagerTemplate instance;
    private static int payStatus = 0;
    private static final Map<String, BillingService.Product> products = new ConcurrentHashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;

    public static PayManagerTemplate getInstance() {
        if (instance == null) {
            synchronized (PayManagerTemplate.class) {
                if (instance == null) {
                    instance = new PayManagerTemplate();
                }
            }
        }
        return instance;
    }

    private static void log(String msg) {
        Logger2.log(TAG, msg);
    }

    private static Context context() {
        return AppContext.getContext();
    }

    private static PaySqliteHelper store() {
        return PaySqliteHelper.getInstance(context());
    }

    // ---- 生命周期 ----

    public void initInApplication(Application app) {
        log("initInApplication");
        PaySqliteHelper.getInstance(app);
    }

    public void initAfterPrivac(Application app) {
        log("initAfterPrivac");
        // 上次验单中断的订单回到未处理，等待重新查询
        PaySqliteHelper helper = PaySqliteHelper.getInstance(app);
        AppContext.getThreadPool().execute(helper::resetStaleOrders);
    }

    public void initInStartAct(Activity act) {
        log("initInStartAct");
        activity = act;
    }

    public void init(Activity act) {
        log("init");
        activity = act;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        activity = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    // ---- 渠道功能：当前商店没有退出页、评论页、游戏中心 ----

    public boolean supportExit() {
        return false;
    }

    public void exit(Activity act) {
    }

    public boolean canJumpStoreComment() {
        return false;
    }

    public void jumpStoreComment() {
    }

    public boolean launcherByGameCenter() {
        return false;
    }

    public void jumpLeisureSubject() {
    }

    public void jumpGameCenter() {
    }

    public static void gameCenterStatic() {
        log("gameCenterStatic");
    }

    public static void jumpGameRecommendStatic() {
        log("jumpGameRecommendStatic");
    }

    // ---- 状态 ----

    public static boolean isSupportPayStatic() {
        return BillingService.getInstance().isAvailable();
    }

    public static boolean supportMsgPayStatic() {
        return false;
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        return false;
    }

    public static int getPayStatusStatic() {
        return payStatus;
    }

    public static void setPayStatusStatic(int status, String tag) {
        log("setPayStatusStatic---status:" + status + ",tag:" + tag);
        payStatus = status;
    }

    public static String getPayVarStatic() {
        return PayManagerCom.getPayChannelStatic("");
    }

    public static String getPlatKeyStatic() {
        return PayManagerCom.getPayChannelStatic("");
    }

    // ---- 商品 ----

    public static void loadProductInfoStatic(String skuList) {
        log("loadProductInfoStatic---skus:" + skuList);
        if (TextUtils.isEmpty(skuList)) {
            return;
        }
        BillingService.getInstance().queryProducts(Arrays.asList(skuList.split(",")), new BillingService.ProductsListener() {
            @Override
            public void onProducts(List<BillingService.Product> list) {
                for (BillingService.Product product : list) {
                    products.put(product.sku, product);
                }
            }
        });
    }

    public static String getProductInfoStatic(String sku) {
        BillingService.Product product = products.get(sku);
        if (product == null) {
            return "";
        }
        JsonObject json = new JsonObject();
        json.addProperty("productId", product.sku);
        json.addProperty("title", product.title);
        json.addProperty("price", product.price);
        json.addProperty("currency", product.currency);
        return json.toString();
    }

    public static String getProductNameStatic(String sku) {
        BillingService.Product product = products.get(sku);
        return product == null ? "" : product.title;
    }

    // ---- 统计 ----

    public static void buyProductEventStatic(String sku, String action) {
        PayStatisticUtil.getInstance().buyProductEvent(sku, action);
    }

    public static void payClickEventStatic(String sku) {
        PayStatisticUtil.getInstance().payClickEvent(sku);
    }

    public static void payFailEventStatic(String sku) {
        PayStatisticUtil.getInstance().payFailEvent(sku);
    }

    public static void payShowEventStatic(String sku) {
        PayStatisticUtil.getInstance().payShowEvent(sku);
    }

    // ---- 购买 ----

    public static String buyProductStatic(String productID) {
        return buyProductStatic(productID, "");
    }

    /**
     * 下单并调起商店计费；订单号在 startNewOrderCallback 中给出，结果在 payFailedCallback / platSucceedCallback 中给出
     */
    public static String buyProductStatic(String productID, String extraToken) {
        log("buyProductStatic---sku:" + productID + ",extra:" + extraToken);
        newOrder(productID, extraToken, false);
        return "";
    }

    public static void newOrderInfoByGameStatic(String sku, String cpOrderId) {
        newOrder(sku, cpOrderId, false);
    }

    public static void newOrderInfoByStrongNetGameStatic(String sku, String cpOrderId) {
        newOrder(sku, cpOrderId, true);
    }

    private static void newOrder(final String sku, String extra, boolean strongNet) {
        if (TextUtils.isEmpty(sku)) {
            orderCallback().payFailedCallback(sku, "empty product");
            return;
        }
        PayStatisticUtil.getInstance().newOrderStatistic(sku);
        final BillingService.Product product = products.get(sku);
        Context ctx = context();
        PayNewOrderIn in = new PayNewOrderIn();
        in.setDbtId(AppContext.getDbtId());
        in.setGameId(AppContext.getAppId());
        in.setAppVer(AppContext.getVersionName(ctx));
        in.setPkg(AppContext.getPackageName(ctx));
        in.setChnl(AppContext.getChannel());
        in.setModel(Build.MODEL);
        in.setOsVer(Build.VERSION.RELEASE);
        in.setDeviceId(AppContext.getDeviceId(false));
        in.setAndroidId(AppContext.getAndroidId());
        in.setProdId(sku);
        in.setPayChnl(PayManagerCom.getPayChannelStatic(sku));
        if (product != null) {
            in.setProdName(product.title);
            in.setBody(product.title);
            in.setAmount(product.price);
            in.setCurrency(product.currency);
        }
        in.setBizInfo(extra);
        in.setExt1(strongNet ? "1" : "0");
        PayApi.newOrder(in, new LogUtil<PayNewOrderOut>() {
            @Override
            public void onSuccess(PayNewOrderOut out) {
                PayData data = new PayData();
                data.orderNum = out.getOrderNo();
                data.productId = sku;
                data.orderSign = out.getOrderSign();
                if (product != null) {
                    data.productPrice = product.price;
                    data.productDesc = product.title;
                }
                store().insertOrder(data);
                orderCallback().startNewOrderCallback(data.orderNum);
                purchase(sku, data.orderNum);
            }

            @Override
            public void onFailed(String code, String msg) {
                log("newOrder failed---code:" + code + ",msg:" + msg);
                PayStatisticUtil.getInstance().buyFailedStatistic(context(), "", sku, parseCode(code), msg);
                orderCallback().payFailedCallback(sku, msg);
            }
        });
    }

    private static void purchase(final String sku, final String orderId) {
        PayStatisticUtil.getInstance().buyProductStatistic(sku, orderId);
        BillingService.getInstance().purchase(getInstance().activity, sku, orderId, new BillingService.PurchaseListener() {
            @Override
            public void onPurchased(BillingService.Purchase purchase) {
                verify(orderId, purchase);
            }

            @Override
            public void onNotPurchased(int code, String msg) {
                // 未完成支付：订单保留为未完成，之后可由服务器查询补单
                log("purchase not completed---orderId:" + orderId + ",msg:" + msg);
                PayStatisticUtil.getInstance().buyFailedStatistic(context(), orderId, sku, code, msg);
                orderCallback().payFailedCallback(orderId, msg);
            }
        });
    }

    private static void verify(final String orderId, final BillingService.Purchase purchase) {
        store().updateOrderRecord(orderId, PaySqliteHelper.PayStatus.VERIFY, "", purchase.platOrderId,
                purchase.quantity, purchase.token);
        PayManager.getInstance().verifyOrder(PayManagerCom.getPayChannelStatic(purchase.sku), orderId,
                purchase.platOrderId, purchase.sku, ORDER_TYPE_INAPP, purchase.token, purchase.quantity,
                AppContext.getPackageName(context()), new PayManager.OrderVerifyCallback() {
                    @Override
                    public void onOrderVerifying(String orderId, String orderNo) {
                    }

                    @Override
                    public void onOrderVerifyFail(String orderId, String orderNo) {
                        // 没得到验单结论：回到未处理，等待再次查询
                        store().resetServerStatus(orderId);
                        orderCallback().payFailedCallback(orderId, "verify unavailable");
                    }

                    @Override
                    public void onOrderSucceed(String orderId, String orderNo, String verifyType) {
                        paid(orderId, orderNo, purchase.quantity, verifyType);
                    }

                    @Override
                    public void onOrderFailed(String orderId, String errCode, String errMsg) {
                        store().updateOrderStatus(orderId, PaySqliteHelper.PayStatus.PAYFAIL, errMsg);
                        PayStatisticUtil.getInstance().buyFailedStatistic(context(), orderId, purchase.sku,
                                parseCode(errCode), errMsg);
                        orderCallback().payFailedCallback(orderId, errMsg);
                    }
                });
    }

    private static void paid(String orderId, String platOrderId, int quantity, String verifyType) {
        store().updateOrderRecord(orderId, PaySqliteHelper.PayStatus.PAYSUCCESS, "", platOrderId, quantity, "");
        BillingService.Product product = null;
        List<PayData> orders = store().queryOrderByNum(orderId);
        if (!orders.isEmpty()) {
            product = products.get(orders.get(0).productId);
        }
        PayStatisticUtil.getInstance().buySucceedStatistic(context(), orderId, platOrderId,
                product == null ? "" : product.currency, verifyType, String.valueOf(ORDER_TYPE_INAPP), quantity);
        orderCallback().platSucceedCallback(orderId, platOrderId);
    }

    /**
     * 游戏确认已发放道具
     */
    public static void buySuccessCallBackFormUserStatic(String orderId) {
        log("buySuccessCallBackFormUserStatic---orderId:" + orderId);
        List<PayData> orders = store().queryOrderByNum(orderId);
        if (orders.isEmpty() || orders.get(0).serverStatus != 1) {
            return;
        }
        PayData order = orders.get(0);
        store().updateOrderStatus(orderId, PaySqliteHelper.PayStatus.PAYOVER, "");
        PaySendResultIn in = new PaySendResultIn();
        in.setDbtId(AppContext.getDbtId());
        in.setAppId(AppContext.getAppId());
        in.setOrderNo(orderId);
        in.setPlatOrderNo(order.pltOrderNum);
        in.setReceipt(order.receiptId);
        in.setStatus("1");
        in.setFinishDate(String.valueOf(System.currentTimeMillis()));
        PayApi.sendResult(in, new LogUtil<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean data) {
                PayStatisticUtil.getInstance().sendPropertyStatistic(orderId, order.pltOrderNum, "1", "");
            }

            @Override
            public void onFailed(String code, String msg) {
                PayStatisticUtil.getInstance().sendPropertyStatistic(orderId, order.pltOrderNum, "0", msg);
            }
        });
    }

    // ---- 本地订单 ----

    public static String getAllUnFinishOrderIDStatic() {
        List<PayData> list = new ArrayList<>(store().queryPlatformUnfinished());
        list.addAll(store().queryServerDoneClientPending());
        return joinOrderNums(list);
    }

    public static String getAllFailedOrderIDStatic() {
        return joinOrderNums(store().queryByServerStatus(2));
    }

    public static boolean hasUnFinishOrderStatic(String sku) {
        return !store().queryClientUnfinished(sku).isEmpty();
    }

    public static int getServerStatusStatic(String orderID) {
        List<PayData> orders = store().queryOrderByNum(orderID);
        return orders.isEmpty() ? -1 : orders.get(0).serverStatus;
    }

    public static boolean isNeedResotreStatic() {
        return !store().queryServerDoneClientPending().isEmpty();
    }

    public static String restoreProductStatic(String sku) {
        PayStatisticUtil.getInstance().resumeRequestEvent(sku);
        for (PayData order : store().queryServerDoneClientPending()) {
            if (TextUtils.equals(sku, order.productId)) {
                PayStatisticUtil.getInstance().resumeSuccessEvent(sku);
                return order.orderNum;
            }
        }
        return "";
    }

    public static void getFailedOrdersByPlatStatic() {
        List<Map<String, String>> list = new ArrayList<>();
        for (PayData order : store().queryByServerStatus(2)) {
            list.add(orderMap(order.orderNum, order.productId, order.quantity, "failed"));
        }
        GetFailedOrdersByPlatCallback callback = ManagerClient.findManager(GetFailedOrdersByPlatCallback.class);
        if (callback != null) {
            callback.getFailedOrdersByPlatCallback(list);
        }
    }

    // ---- 服务器查询 ----

    /**
     * 向服务器查询本地未完成的订单，已支付的按支付成功处理；没有未完成订单时返回 false
     */
    public static boolean quaryUnFinishOrderFromServerStatic() {
        List<PayData> list = store().queryPlatformUnfinished();
        if (list.isEmpty()) {
            return false;
        }
        queryStatus(joinOrderNums(list), 0);
        return true;
    }

    public static void queryOrderfromServerStatic(String orderId, int retryCount) {
        queryStatus(orderId, retryCount);
    }

    private static void queryStatus(final String orderNos, final int retryCount) {
        PayQryStatusIn in = new PayQryStatusIn();
        in.setDbtId(AppContext.getDbtId());
        in.setAppId(AppContext.getAppId());
        in.setOrderNos(orderNos);
        in.setPayChnl(PayManagerCom.getPayChannelStatic(""));
        PayApi.queryStatus(in, new LogUtil<PayQryStatusOut>() {
            @Override
            public void onSuccess(PayQryStatusOut out) {
                List<String> unpaid = new ArrayList<>();
                if (out.getResult() != null) {
                    for (PayQryStatus status : out.getResult()) {
                        List<PayData> orders = store().queryOrderByNum(status.getOrderNo());
                        boolean open = !orders.isEmpty() && orders.get(0).status == 0 && orders.get(0).serverStatus != 1;
                        if ("1".equals(status.getPlatStatus())) {
                            if (open) {
                                paid(status.getOrderNo(), status.getPlatOrderNo(), status.getProdNum(), "server");
                            }
                        } else {
                            unpaid.add(status.getOrderNo());
                        }
                    }
                }
                if (!unpaid.isEmpty() && retryCount > 0) {
                    handler.postDelayed(() -> queryStatus(TextUtils.join(",", unpaid), retryCount - 1), 1000);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                log("queryStatus failed---code:" + code + ",msg:" + msg);
            }
        });
    }

    private static PayQueryFixOrderIn fixOrderIn() {
        Context ctx = context();
        PayQueryFixOrderIn in = new PayQueryFixOrderIn();
        in.setDbtId(AppContext.getDbtId());
        in.setAppId(AppContext.getAppId());
        in.setPkg(AppContext.getPackageName(ctx));
        in.setChnl(AppContext.getChannel());
        in.setAppVer(AppContext.getVersionName(ctx));
        in.setDeviceId(AppContext.getDeviceId(false));
        in.setUserId(String.valueOf(UserApp.curApp().getUserId()));
        return in;
    }

    public static void getFixOrdersByPlatStatic() {
        PayApi.queryFixOrders(fixOrderIn(), new LogUtil<PayQryFixOrderOut>() {
            @Override
            public void onSuccess(PayQryFixOrderOut out) {
                List<Map<String, String>> list = fixOrderMaps(out);
                PayStatisticUtil.getInstance().queryFixOrderStatistic(list);
                GetFixOrdersByPlatCallback callback = ManagerClient.findManager(GetFixOrdersByPlatCallback.class);
                if (callback != null) {
                    callback.getFixOrdersByPlatCallback(list);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                log("getFixOrdersByPlatStatic failed---msg:" + msg);
            }
        });
    }

    public static void fixOrderResultByPlatStatic(String eventName, String orderId, String packageName) {
        PayStatisticUtil.getInstance().fixOrderResultStatistic(orderId, eventName, packageName);
        PayApi.fixOrderResult(upPayResult(orderId, eventName, packageName), logOnly("fixOrderResult"));
    }

    public static void getRefundProductStatic() {
        PayApi.queryRefunds(fixOrderIn(), new LogUtil<PayQryFixOrderOut>() {
            @Override
            public void onSuccess(PayQryFixOrderOut out) {
                List<Map<String, String>> list = fixOrderMaps(out);
                PayStatisticUtil.getInstance().queryRefundProductStatistic(list);
                GetRefundProductCallback callback = ManagerClient.findManager(GetRefundProductCallback.class);
                if (callback != null) {
                    callback.onRefundProductCallback(list);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                log("getRefundProductStatic failed---msg:" + msg);
            }
        });
    }

    public static void refundProductFinishStatic(String orderId) {
        PayStatisticUtil.getInstance().refundProductFinishStatistic(orderId);
        PayApi.refundFinish(upPayResult(orderId, "refund", ""), logOnly("refundFinish"));
    }

    /**
     * 恢复购买：商店中仍持有的购买逐个验单，再把服务器记录的本设备已支付订单交给游戏
     */
    public static void startRestoreStatic() {
        BillingService.getInstance().queryPurchases(new BillingService.PurchasesListener() {
            @Override
            public void onPurchases(List<BillingService.Purchase> purchases) {
                for (BillingService.Purchase purchase : purchases) {
                    List<PayData> orders = store().queryClientUnfinished(purchase.sku);
                    if (!orders.isEmpty()) {
                        verify(orders.get(0).orderNum, purchase);
                    }
                }
            }
        });
        PayApi.restore(fixOrderIn(), new LogUtil<PayQryFixOrderOut>() {
            @Override
            public void onSuccess(PayQryFixOrderOut out) {
                List<Map<String, String>> list = fixOrderMaps(out);
                for (Map<String, String> map : list) {
                    PayStatisticUtil.getInstance().resumeSuccessEvent(map.get("prodId"));
                }
                restoreCallback(list);
            }

            @Override
            public void onFailed(String code, String msg) {
                log("startRestoreStatic failed---msg:" + msg);
                restoreCallback(new ArrayList<>());
            }
        });
    }

    private static void restoreCallback(List<Map<String, String>> list) {
        StartRestoreStaticCallback callback = ManagerClient.findManager(StartRestoreStaticCallback.class);
        if (callback != null) {
            callback.startRestoreStaticCallback(list);
        }
    }

    // ---- 订阅 ----

    public static void getSubscriptionResultStatic(final String sku, String productKey) {
        PayStatisticUtil.querySubsEvent(sku);
        BillingService.getInstance().queryPurchases(new BillingService.PurchasesListener() {
            @Override
            public void onPurchases(List<BillingService.Purchase> purchases) {
                String token = "";
                for (BillingService.Purchase purchase : purchases) {
                    if (TextUtils.equals(sku, purchase.sku)) {
                        token = purchase.token;
                    }
                }
                SubscriptionResultCallback callback = ManagerClient.findManager(SubscriptionResultCallback.class);
                if (callback != null) {
                    // 商店的购买记录不带到期时间：expiresDate 为 ""
                    callback.getSubscriptionResultCallBack(sku, token, token.isEmpty() ? 0 : 1, "");
                }
            }
        });
    }

    public static void manageAllSubscriptionStatic() {
        openSubscriptions("");
    }

    public static void manageSubscriptionStatic(String skus) {
        openSubscriptions(skus);
    }

    private static void openSubscriptions(String sku) {
        Activity act = getInstance().activity;
        if (act == null) {
            return;
        }
        String url = "https://play.google.com/store/account/subscriptions";
        if (!TextUtils.isEmpty(sku)) {
            url += "?sku=" + sku + "&package=" + act.getPackageName();
        }
        try {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            log("openSubscriptions failed " + e);
        }
    }

    // ---- 工具 ----

    private static NewOrderInfoCallback orderCallback() {
        NewOrderInfoCallback callback = ManagerClient.findManager(NewOrderInfoCallback.class);
        if (callback != null) {
            return callback;
        }
        return new NewOrderInfoCallback() {
            @Override
            public void payFailedCallback(String orderId, String message) {
                log("payFailedCallback---orderId:" + orderId + ",msg:" + message);
            }

            @Override
            public void startNewOrderCallback(String orderId) {
                log("startNewOrderCallback---orderId:" + orderId);
            }

            @Override
            public void platSucceedCallback(String orderId, String platOrderId) {
                log("platSucceedCallback---orderId:" + orderId);
            }
        };
    }

    private static UpPayResultIn upPayResult(String orderId, String result, String msg) {
        UpPayResultIn in = new UpPayResultIn();
        in.setDbtId(AppContext.getDbtId());
        in.setAppId(AppContext.getAppId());
        in.setOrderNo(orderId);
        in.setResult(result);
        in.setFailMsg(msg);
        return in;
    }

    private static LogUtil<NetResultBean> logOnly(final String what) {
        return new LogUtil<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean data) {
                log(what + " done");
            }

            @Override
            public void onFailed(String code, String msg) {
                log(what + " failed---code:" + code + ",msg:" + msg);
            }
        };
    }

    private static List<Map<String, String>> fixOrderMaps(PayQryFixOrderOut out) {
        List<Map<String, String>> list = new ArrayList<>();
        if (out.getListFixOrder() != null) {
            for (PayQryFixOrder order : out.getListFixOrder()) {
                list.add(orderMap(order.getOrderNo(), order.getProdId(), order.getProdNum(), order.getAction()));
            }
        }
        return list;
    }

    private static Map<String, String> orderMap(String orderNo, String prodId, int quantity, String action) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("prodId", prodId);
        map.put("quantity", String.valueOf(quantity));
        map.put("action", action);
        return map;
    }

    private static String joinOrderNums(List<PayData> list) {
        List<String> nums = new ArrayList<>();
        for (PayData data : list) {
            nums.add(data.orderNum);
        }
        return TextUtils.join(",", nums);
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }
}
