/*
 * Turns purchase, subscription, refund and ad-removal moments into analytics events: most methods
 * log a line, fill a HashMap and hand it to EventReporter under the name in_app_purchase, with an
 * action key telling the cases apart. The pay_* and resume_* funnel steps go through the
 * four-argument payEvent, which uses the step itself as the event name. The order-completion
 * reports read the product from PaySqliteHelper by order number (the failure report only when no
 * sku is given), then flush StatisticsReporter. Static methods need no instance; the rest hang off
 * the lazily built singleton.
 */
package com.common.pay;

import logging.LogWriter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import payreport.PayReporter;
import payreport.RevenueReporter;

import com.common.common.statistic.StatisticFilter;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.EventReporter;
import com.common.common.utils.Logger2;
import com.common.newstatistic.StatisticsReporter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class PayStatisticUtil {
    /**
     * Declared volatile so that the double-checked getInstance never hands another thread a
     * reference before the constructor has finished.
     */
    private static volatile PayStatisticUtil instance = null;
    private static String TAG = "PayModule-PayStatisticUtil";
    private PayStatisticUtil(){}

    /**
     * Double-checked locking: the outer null test keeps later calls lock-free, and the inner test
     * stops two threads that both saw null from building two instances.
     */
    public static PayStatisticUtil getInstance() {
        if(instance == null) {
            synchronized(PayStatisticUtil.class) {
                if(instance == null)
                    instance = new PayStatisticUtil();
            }
        }
        return instance;
    }

    private void log(String msg) {
        LogWriter.info(TAG, msg);
    }

    /**
     * Uses the two-argument EventReporter overload, unlike the static ad events that pass a third
     * argument of 1; newOrderStatistic calls it with action create_order.
     */
    private void newOrderEvent(String productID, String action){
        log("buyProductEvent---sku:" + productID + ",action:" + action);
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", action);
        keyMap.put("sku", productID);
        EventReporter.logEventWithParams("in_app_purchase", keyMap);
    }

    /**
     * The four ad statics differ only in their action value and log text; each sends one
     * in_app_purchase event with no sku.
     */
    public static void onRemoveAdsStatic(){
        LogWriter.info(TAG, "onRemoveAdsStatic");
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "remove_ads");
        EventReporter.logEventWithParams("in_app_purchase", keyMap, 1);
    }

    public static void onRemoveVideoAdsStatic(){
        LogWriter.info(TAG, "onRemoveVideoAdsStatic");
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "remove_video_ads");
        EventReporter.logEventWithParams("in_app_purchase", keyMap, 1);
    }

    public static void onRestoreAdsStatic(){
        LogWriter.info(TAG, "onRestoreAdsStatic");
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "restore_ads");
        EventReporter.logEventWithParams("in_app_purchase", keyMap, 1);
    }

    public static void onRestoreVideoAdsStatic(){
        LogWriter.info(TAG, "onRestoreVideoAdsStatic");
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "restore_video_ads");
        EventReporter.logEventWithParams("in_app_purchase", keyMap, 1);
    }

    public static void payPerformanceEvent(HashMap<String, Object> keyMap) {
        EventReporter.logEventWithParams("pay_performance", keyMap, 1);
    }

    /**
     * Reports one fix-order entry: reads orderNo, prodId, action and quantity from the map and
     * sends them as dbt_orderId, sku, result and quantity, with action fixed at fix_order_query.
     */
    private void queryFixOrderEvent(Map<String, String> queryFixOrderMap) {
        LogWriter.info(TAG, "queryFixOrderEvent");
        String orderNO = queryFixOrderMap.get("orderNo");
        String productID = queryFixOrderMap.get("prodId");
        String action = queryFixOrderMap.get("action");
        String quantityStr = queryFixOrderMap.get("quantity");
        // Defaults to 1 when quantity is missing or empty; here Integer.parseInt is not wrapped,
        // so a value such as "2x" throws NumberFormatException to the caller and no event is sent.
        int quantity = 1;
        if(quantityStr != null && !TextUtils.isEmpty(quantityStr)) {
            quantity = Integer.parseInt(quantityStr);
        }
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "fix_order_query");
        keyMap.put("dbt_orderId", orderNO);
        keyMap.put("sku", productID);
        keyMap.put("result", action);
        keyMap.put("quantity", quantity);
        EventReporter.logEventWithParams("in_app_purchase", keyMap, 1);
    }

    /**
     * Same shape as queryFixOrderEvent, but with no result key and the action fixed at
     * refund_product_query.
     */
    private void queryRefundProductEvent(Map<String, String> queryRefundProductMap) {
        Logger2.info(TAG, "queryRefundProductEvent");
        String orderNO = queryRefundProductMap.get("orderNo");
        String productID = queryRefundProductMap.get("prodId");
        String quantityStr = queryRefundProductMap.get("quantity");
        int quantity = 1;
        if(quantityStr != null && !TextUtils.isEmpty(quantityStr)) {
            // A non-numeric quantity is caught and printed, leaving the count at 1, so one bad
            // entry does not stop the loop in queryRefundProductStatistic.
            try{
                quantity = Integer.parseInt(quantityStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "refund_product_query");
        keyMap.put("dbt_orderId", orderNO);
        keyMap.put("sku", productID);
        keyMap.put("quantity", quantity);
        EventReporter.logEventWithParams("in_app_purchase", keyMap, 1);
    }

    public static void querySubsEvent(String sku) {
        LogWriter.info(TAG, "querySubsEvent---sku:" + sku);
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("sku", sku);
        keyMap.put("action", "query_subscription");
        EventReporter.logEventWithParams("in_app_purchase", keyMap, 1);
    }

    /**
     * Delegates to the four-argument payEvent with both counts 0, which means neither
     * subscriptions_count nor quantity goes into the map.
     */
    private void payEvent(String eventID, String sku) {
        LogWriter.info(TAG, "payEvent---eventId:" + eventID + ",sku:" + sku);
        this.payEvent(eventID, sku, 0, 0);
    }

    /**
     * Reports a completed purchase to four sinks in turn: StatisticHelper with the total price, an
     * in_app_purchase complete/succeed event whose price key keeps the unit amount,
     * PayReporter.reportPaySuccess, and RevenueReporter in hundredths of the total.
     */
    public static void onSucceedEvent(String orderid, String platorderid, Float amount, String contentType,
                                String contentId, String currency, String verify, String orderType, int quantity) {
        LogWriter.info(TAG, "onSucceedEvent---orderID:" + orderid + ",platOrderID:" + platorderid + ",amount:" + amount
                + ",contentType:" + contentType + ",contentId:" + contentId + ",currency:" + currency + ",verify:"
                + verify + ",orderType:" + orderType);
        // Builds the decimal from the Float's text rather than from the float, so 0.99f becomes
        // exactly 0.99 and times a quantity of 3 gives 2.97. A null amount becomes the text
        // "null", which BigDecimal rejects with NumberFormatException.
        float totalPrice = new BigDecimal("" + amount).multiply(new BigDecimal(quantity)).floatValue();
        LogWriter.info(TAG, "totalPrice:" + totalPrice);
        StatisticHelper.reportPurchase(totalPrice, contentType, contentId, currency);
        // Sized for the eleven entries put below; with the default 0.75 load factor the table
        // rounds up to 16 slots and holds them without resizing.
        HashMap<String, Object> keyMap = new HashMap<>(11);
        keyMap.put("action", "complete");
        keyMap.put("result", "succeed");
        keyMap.put("dbt_orderId", orderid);
        keyMap.put("plat_orderID", platorderid);
        keyMap.put("price", amount);
        keyMap.put("_desc", contentType);
        keyMap.put("sku", contentId);
        keyMap.put("currency", currency);
        keyMap.put("verify", verify);
        keyMap.put("order_type", orderType);
        keyMap.put("quantity", quantity);
        EventReporter.logEventWithParams("in_app_purchase", keyMap, 1);
        PayReporter.getInstance().reportPaySuccess(orderType, contentId, orderid,
                quantity, PayManagerCom.getPayChannelStatic(contentId), true, totalPrice);
        // Math.round on a float returns an int: 2.97f * 100 evaluates to about 296.99997 and
        // rounds to 297.
        RevenueReporter.getInstance().reportRevenue(Math.round(totalPrice * 100), currency, orderid, "",
                PayManagerCom.getPayChannelStatic(contentId));
    }

    public void subscriptionRenewEvent(String sku, int count) {
        LogWriter.info(TAG, "subscriptionRenewEvent---sku:" + sku + ",count:" + count);
        // count reaches payEvent as subscriptionsCount, so a count of 0 leaves subscriptions_count
        // out of the event.
        payEvent("subscriptions_renew", sku, count, 0);
    }

    public void subscriptionOverEvent(String sku) {
        LogWriter.info(TAG, "subscriptionOverEvent---sku:" + sku);
        payEvent("subscriptions_over", sku);
    }

    //支付_点击
    public void payClickEvent(String sku) {
        LogWriter.info(TAG, "payClickEvent---sku:" + sku);
        payEvent("pay_click", sku);
    }

    //支付_显示
    public void payShowEvent(String sku) {
        LogWriter.info(TAG, "payShowEvent---sku:" + sku);
        payEvent("pay_show", sku);
    }

    //支付_失败
    public void payFailEvent(String sku) {
        LogWriter.info(TAG, "payFailEvent---sku:" + sku);
        payEvent("pay_fail", sku);
    }

    //支付_成功
    public void paySuccessEvent(String sku, int quantity) {
        // Only pay_success passes a quantity, and only this step makes payEvent add mode_name and
        // mode_level; a quantity of 0 is left out of the event.
        LogWriter.info(TAG, "paySuccessEvent---sku:" + sku);
        payEvent("pay_success", sku, 0, quantity);
    }
    //恢复请求
    public void resumeRequestEvent(String sku) {
        LogWriter.info(TAG, "resumeRequestEvent---sku:" + sku);
        payEvent("resume_request", sku);
    }

    //恢复成功
    public void resumeSuccessEvent(String sku) {
        LogWriter.info(TAG, "resumeSuccessEvent---sku:" + sku);
        payEvent("resume_success", sku);
    }


    /**
     * Sends two events for one new order: first pay_click through payClickEvent, then
     * in_app_purchase with action create_order.
     */
    public void newOrderStatistic(String productID){
        log("newOrderStatistic---productID:" + productID);
        payClickEvent(productID);
        newOrderEvent(productID, "create_order");
    }

    public void buyProductStatistic(String productID, String orderID){
        log("buyProductStatistic---productID:" + productID + ",orderID:" + orderID);
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "platform_buy");
        keyMap.put("sku", productID);
        keyMap.put("dbt_orderId", orderID);
        EventReporter.logEventWithParams("in_app_purchase", keyMap);
    }

    /**
     * Takes price, description and product id from the first stored row for orderID and passes
     * them to onSucceedEvent and then paySuccessEvent. If no row matches, neither success event is
     * sent; context only serves to reach PaySqliteHelper.
     */
    public void buySucceedStatistic(Context context, String orderID, String platOrderID,
            String currency, String verify, String orderType, int quantity) {
        log("buySucceedStatistic---orderID:" + orderID + ",platOrderID:" + platOrderID + ",verify:"
                + verify + ",orderType:" + orderType + ",quantity:" + quantity);
        PaySqliteHelper.getInstance(context).queryOrdersAsync(orderID, new PaySqliteHelper.QueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> dataSet) {
                if(dataSet.size()>0){
                    LogWriter.info("COM-AppsFlyer", "支付成功重新订单信息：" + dataSet.toString());
                    PayData data = dataSet.get(0);
                    LogWriter.info("COM-AppsFlyer", "支付成功重新订单信息：" + data.toString());
                    onSucceedEvent(orderID, platOrderID, data.productPrice, data.productDesc, data.productId,
                            currency, verify, orderType, quantity);
                    paySuccessEvent(data.productId, quantity);
                }
            }
        });
        // Called right after queryOrdersAsync returns, not from inside the callback, so whether
        // the callback's events come before it depends on when PaySqliteHelper invokes the
        // callback.
        StatisticsReporter.getInstance().flush();
    }

    /**
     * Always sends the complete/failed event with the error code and message first, then the
     * pay_fail funnel event for the sku.
     */
    public void buyFailedStatistic(Context context, String orderID, String sku, int errorCode, String errorMsg) {
        log("buyFailedStatistic---orderID:" + orderID + ",errorMsg:" + errorMsg);
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "complete");
        keyMap.put("result", "failed");
        keyMap.put("dbt_orderId", orderID);
        keyMap.put("sku", sku);
        keyMap.put("error_code", errorCode);
        keyMap.put("msg", errorMsg);
        EventReporter.logEventWithParams("in_app_purchase", keyMap);

        // TextUtils.isEmpty covers both null and ""; in that case the sku is taken from the first
        // stored order row, and no pay_fail is sent when the order is not found.
        if (TextUtils.isEmpty(sku)) {
            PaySqliteHelper.getInstance(context).queryOrdersAsync(orderID, new PaySqliteHelper.QueryCallback() {
                @Override
                public void onQuerySuccess(List<PayData> dataList) {
                    if(dataList.size() > 0){
                        PayData data = dataList.get(0);
                        payFailEvent(data.productId);
                    }
                }
            });
        } else {
            payFailEvent(sku);
        }
        StatisticsReporter.getInstance().flush();
    }

    public void buyProductEvent(String productID, String action){
        LogWriter.info(TAG, "buyProductEvent---sku:" + productID + ",action:" + action);
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", action);
        keyMap.put("sku", productID);
        EventReporter.logEventWithParams("in_app_purchase", keyMap);
    }

    public void sendPropertyStatistic(String orderID, String pltOrderNum, String status, String resMsg){
        LogWriter.info(TAG, "sendDaoJuStatistic---orderID:" + orderID + ",pltOrderNum:" + pltOrderNum + ",status:" + status + ",resMsg:" + resMsg);
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "send_property");
        keyMap.put("dbt_orderId", orderID);
        keyMap.put("plat_orderID", pltOrderNum);
        keyMap.put("status", status);
        keyMap.put("msg", resMsg);
        EventReporter.logEventWithParams("in_app_purchase", keyMap);
    }

    /**
     * Sends one fix_order_query event per map, in list order; a null or empty list sends nothing
     * beyond the log line.
     */
    public void queryFixOrderStatistic(List<Map<String, String>> fixOrderDataList){
        LogWriter.info(TAG, "queryFixOrderStatistic");
        if(fixOrderDataList != null && fixOrderDataList.size() > 0){
            for (int i = 0; i < fixOrderDataList.size(); ++i) {
                Map<String, String> queryFixOrderMap = fixOrderDataList.get(i);
                queryFixOrderEvent(queryFixOrderMap);
            }
        }
    }

    public void queryRefundProductStatistic(List<Map<String, String>> queryRefundProductDataList){
        Logger2.info(TAG, "queryRefundProductStatistic");
        if(queryRefundProductDataList != null && queryRefundProductDataList.size() > 0){
            for (int i = 0; i < queryRefundProductDataList.size(); ++i) {
                Map<String, String> queryRefundProductMap = queryRefundProductDataList.get(i);
                queryRefundProductEvent(queryRefundProductMap);
            }
        }
    }

    public void fixOrderResultStatistic(String orderNO, String orderStatus, String msg) {
        LogWriter.info(TAG, "fixOrderResultStatistic---orderNO:" + orderNO + ",orderStats:" + orderStatus + ",msg:" + msg);
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "fix_order_result");
        keyMap.put("dbt_orderId", orderNO);
        keyMap.put("status", orderStatus);
        keyMap.put("msg", msg);
        EventReporter.logEventWithParams("in_app_purchase", keyMap);
    }

    public void refundProductFinishStatistic(String orderNO) {
        Logger2.info(TAG, "fixOrderResultStatistic---orderNo:" + orderNO);
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("action", "refund_product_result");
        keyMap.put("dbt_orderId", orderNO);
        EventReporter.logEventWithParams("in_app_purchase", keyMap);
    }

    /**
     * isVip is turned into text with "" + isVip, so 1 is sent as "1", and the expiry string goes
     * under result. querySubsCompleteEvent builds the same map and differs only in its action
     * value.
     */
    public void querySubsRetryEvent(String sku, String orderId, int isVip, String expiryTimeStr) {
        LogWriter.info(TAG, "querySubsRetryEvent---sku:" + sku + ",orderId:" + orderId
                + ",status:" + isVip + ",expiryTimeStr:" + expiryTimeStr);
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("sku", sku);
        keyMap.put("dbt_orderId", orderId);
        keyMap.put("status", "" + isVip);
        keyMap.put("result", expiryTimeStr);
        keyMap.put("action", "query_subscription_retry");
        EventReporter.logEventWithParams("in_app_purchase", keyMap, 1);
    }

    public void querySubsCompleteEvent(String sku, String orderId, int isVip, String expiryTimeStr) {
        LogWriter.info(TAG, "querySubsCompleteEvent---sku:" + sku + ",orderId:" + orderId
                + ",status:" + isVip + ",expiryTimeStr:" + expiryTimeStr);
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("sku", sku);
        keyMap.put("dbt_orderId", orderId);
        keyMap.put("status", "" + isVip);
        keyMap.put("result", expiryTimeStr);
        keyMap.put("action", "query_subscription_complete");
        EventReporter.logEventWithParams("in_app_purchase", keyMap, 1);
    }

    /**
     * The event name is eventID itself, not in_app_purchase, and a null or empty eventID sends
     * nothing. Zero marks an absent count, so subscriptionsCount and quantity are added only when
     * non-zero; game_name is read from StatisticFilter at the moment the event is sent.
     */
    private void payEvent(String eventID, String sku, int subscriptionsCount, int quantity) {
        LogWriter.info(TAG, "payEvent---eventId:" + eventID + ",sku:" + sku + ",quantity:" + quantity + ",subscriptions_count:" + subscriptionsCount);
        if (eventID != null && !eventID.isEmpty()) {
            String gameName = StatisticFilter.getInstance().getGameName();
            LogWriter.info(TAG, "payEvent---sku:" + sku + ",gameName:" + gameName);
            HashMap<String, Object> keyMap = new HashMap<>();
            if (subscriptionsCount != 0) {
                keyMap.put("subscriptions_count", subscriptionsCount);
            }

            keyMap.put("game_name", gameName);
            keyMap.put("sku", sku);
            if (quantity != 0) {
                keyMap.put("quantity", quantity);
            }

            if (TextUtils.equals("pay_success", eventID)) {
                keyMap.put("mode_name", StatisticFilter.getInstance().getModeName());
                keyMap.put("mode_level", StatisticFilter.getInstance().getLevel());
            }
            EventReporter.logEventWithParams(eventID, keyMap);
        }
    }
}
