package paysdk;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.StringRequest;
import com.android.volley.VolleySingleton;
import com.common.common.AppContext;
import com.common.common.net.DomainHostManager;
import com.common.common.utils.CryptoUtil;
import com.common.pay.ErrorCode;
import com.common.pay.NetResultBean;
import com.common.pay.PayNewOrderIn;
import com.common.pay.PayNewOrderOut;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PayQryStatusIn;
import com.common.pay.PayQryStatusOut;
import com.common.pay.PayQueryFixOrderIn;
import com.common.pay.PaySendResultIn;
import com.common.pay.PayUpResultIn;
import com.common.pay.UpPayResultIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付服务器接口：POST ENCODE_DATA（请求 JSON 的编码）和 sign（其签名），框架层加密；
 * 返回 JSON，code 为 0 / 0000 / 200 时成功
 */
public class PayApi {
    private static final String TAG = "PayModule-PayApi";
    public static final String NEW_ORDER = "/PayServ/order/newOrder";
    public static final String QRY_STATUS = "/PayServ/order/qryStatus";
    public static final String VERIFY = "/PayServ/order/verify";
    public static final String SEND_RESULT = "/PayServ/order/sendResult";
    public static final String QRY_FIX_ORDER = "/PayServ/order/qryFixOrder";
    public static final String FIX_ORDER_RESULT = "/PayServ/order/fixOrderResult";
    public static final String QRY_REFUND = "/PayServ/order/qryRefund";
    public static final String REFUND_FINISH = "/PayServ/order/refundFinish";
    public static final String RESTORE = "/PayServ/order/restore";

    public static void newOrder(PayNewOrderIn in, LogUtil<PayNewOrderOut> callback) {
        post(NEW_ORDER, new Gson().toJsonTree(in).getAsJsonObject(), PayNewOrderOut.class, callback, false);
    }

    public static void queryStatus(PayQryStatusIn in, LogUtil<PayQryStatusOut> callback) {
        post(QRY_STATUS, new Gson().toJsonTree(in).getAsJsonObject(), PayQryStatusOut.class, callback, false);
    }

    /**
     * 服务器校验平台支付凭证：成功 onSuccess，服务器判定未支付 onFailed，得不到结论 onVerifyFail
     */
    public static void verifyOrder(String payChannel, String orderId, String orderNo, String sku, int orderType,
                                   String token, int count, String pkgName, LogUtil<NetResultBean> callback) {
        PayUpResultIn in = new PayUpResultIn();
        in.setDbtId(AppContext.getDbtId());
        in.setOrderNo(orderId);
        in.setPlatOrderNo(orderNo);
        in.setOrderType(String.valueOf(orderType));
        in.setProdNum(count);
        in.setReceipt(token);
        in.setPlatform_ver(payChannel);
        JsonObject body = new Gson().toJsonTree(in).getAsJsonObject();
        body.addProperty("prodId", sku);
        body.addProperty("pkg", pkgName);
        post(VERIFY, body, NetResultBean.class, callback, true);
    }

    public static void sendResult(PaySendResultIn in, LogUtil<NetResultBean> callback) {
        post(SEND_RESULT, new Gson().toJsonTree(in).getAsJsonObject(), NetResultBean.class, callback, false);
    }

    public static void queryFixOrders(PayQueryFixOrderIn in, LogUtil<PayQryFixOrderOut> callback) {
        post(QRY_FIX_ORDER, new Gson().toJsonTree(in).getAsJsonObject(), PayQryFixOrderOut.class, callback, false);
    }

    public static void fixOrderResult(UpPayResultIn in, LogUtil<NetResultBean> callback) {
        post(FIX_ORDER_RESULT, new Gson().toJsonTree(in).getAsJsonObject(), NetResultBean.class, callback, false);
    }

    public static void queryRefunds(PayQueryFixOrderIn in, LogUtil<PayQryFixOrderOut> callback) {
        post(QRY_REFUND, new Gson().toJsonTree(in).getAsJsonObject(), PayQryFixOrderOut.class, callback, false);
    }

    public static void refundFinish(UpPayResultIn in, LogUtil<NetResultBean> callback) {
        post(REFUND_FINISH, new Gson().toJsonTree(in).getAsJsonObject(), NetResultBean.class, callback, false);
    }

    public static void restore(PayQueryFixOrderIn in, LogUtil<PayQryFixOrderOut> callback) {
        post(RESTORE, new Gson().toJsonTree(in).getAsJsonObject(), PayQryFixOrderOut.class, callback, false);
    }

    private static <T extends NetResultBean> void post(String path, JsonObject body, final Class<T> type,
                                                       final LogUtil<T> callback, final boolean verify) {
        final String url = DomainHostManager.getInstance().getBizDomain("pay") + path;
        String json = body.toString();
        PayLogger.log(TAG, "request " + url + " " + json);
        HashMap<String, String> params = new HashMap<>();
        params.put("ENCODE_DATA", CryptoUtil.encrypt(json));
        params.put("sign", CryptoUtil.sign(json));
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PayLogger.log(TAG, "response " + url + " " + response);
                T data = null;
                try {
                    data = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, type);
                } catch (Exception e) {
                    PayLogger.log(TAG, "bad response " + e);
                }
                if (data == null) {
                    if (verify) {
                        callback.onVerifyFail();
                    } else {
                        callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }
                } else if (data.isSuccess()) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailed(data.getCode(), data.getMsg());
                }
            }
        };
        Response.ErrorListener errorListener = error -> {
            PayLogger.log(TAG, "request failed " + url + " " + error);
            if (verify) {
                callback.onVerifyFail();
            } else {
                callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
            }
        };
        VolleySingleton.getInstance(AppContext.getContext())
                .addToRequestQueue(new PayRequest(url, params, listener, errorListener));
    }

    private static class PayRequest extends StringRequest {
        private final Map<String, String> params;

        PayRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                   Response.ErrorListener errorListener) {
            super(Request.Method.POST, url, listener, errorListener);
            this.params = params;
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }

        @Override
        protected boolean useFrameworkEncryption() {
            return true;
        }
    }
}
