package com.common.common.net;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.StringRequest;
import com.android.volley.VolleySingleton;
import com.common.common.AppContext;
import com.common.common.utils.Logger2;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 游戏服务（排行榜、兑换码、云存档、礼包、实名认证、敏感词、IP 定位、AIGC）的请求：
 * POST JSON 到 bizId 对应的域名 + path，服务端回 {code, msg, data}，code 为 "0" 即成功，回调在主线程。
 */
public class GameServerRequest {
    private static final String TAG = "COM-GameServer";

    public interface Callback {
        void onSuccess(String data);

        void onFail(String code, String msg);
    }

    /** keyValues: key1, value1, key2, value2 ... */
    public static void post(String bizId, String path, final Callback callback, Object... keyValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                body.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (org.json.JSONException e) {
            callback.onFail("-1", e.getMessage());
            return;
        }
        String domain = DomainHostManager.getInstance().getBizDomain(bizId);
        if (TextUtils.isEmpty(domain)) {
            callback.onFail("-1", "no host for " + bizId);
            return;
        }
        final byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        Logger2.log(TAG, "post " + path);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, domain + path,
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        String code = json.optString("code", "-1");
                        if ("0".equals(code)) {
                            callback.onSuccess(json.has("data") ? json.get("data").toString() : "");
                        } else {
                            callback.onFail(code, json.optString("msg"));
                        }
                    } catch (Exception e) {
                        callback.onFail("-1", "bad answer");
                    }
                },
                error -> callback.onFail("-1", String.valueOf(error))) {
            @Override
            public byte[] getBody() {
                return bytes;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        VolleySingleton.getInstance(AppContext.getContext()).addToRequestQueue(request);
    }
}
