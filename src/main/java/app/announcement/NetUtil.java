package app.announcement;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.StringRequest;
import com.common.common.AppContext;
import com.common.pay.NetResultBean;
import com.common.common.utils.AesUtils;
import com.common.common.utils.CryptoUtil;
import com.common.common.utils.Logger2;
import com.common.pay.ErrorCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetUtil {

    private static String TAG ="NetUtil";

    /**
     * 构造请求对象
     * @param info 请求对象
     * @param apiPath 接口地址
     */
    private  static <T extends NetResultBean> ParamsStringRequest newRequest(Object info, String baseUrl, String apiPath, int requestMethod, final Type type, String key, String value, final ResultCallback<T> callback) {
        //请求地址拼接
        final String url = joinUrl(baseUrl, apiPath);
        //参数拼接加密
        HashMap<String, String> params = buildParams(false, info, key, value);
        return new ParamsStringRequest(requestMethod, url, params, NetUtil.createSuccessListener(type, callback, url), createErrorListener(callback, url));
    }

    /**
     * 参数格式为key-value-body中的value-body，此处主要是为了加密
     * @param bodyStr  Object->string
     */
    private static HashMap<String, String> encryptParams( String bodyStr,String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) ){
            params.put(value,key);
        }
        params.put("ENCODE_DATA",CryptoUtil.encrypt(bodyStr));

        logDebug("加密后："+params.toString());
        return params;
    }


    /**
     * 发送请求 返回类型自动解析
     *
     * （post）参数加密使用框架层统一加密，地址拼接使用当前apiPath
     * 如果更改了加解密请注意实现ParamsStringRequest
     */
    public static <T extends NetResultBean> void sendRequest(Object reqBean, String currentBaseUrl, String apiPath, final Type type, String firstKey, String firstValue, final ResultCallback<T> callback) {
        addToQueue(newRequest(reqBean, currentBaseUrl, apiPath, Request.Method.POST, type,  firstKey, firstValue, callback));

    }

    private static  String joinUrl(String baseUrl, String apiPath) {
        return baseUrl + apiPath;
    }

    private static  <T extends NetResultBean> Response.Listener<String> createSuccessListener(final Type type, final ResultCallback<T> callback, final String url) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String json;
                log(" 出参response:" + response);
                json = AesUtils.decrypt(response, "YOUR_16B_AES_KEY", "0000000000000000");
                log(" 出参url：" + url);
                log(" 出参json：" + json);
                if (callback == null) {
                    return;
                }

                if (!TextUtils.isEmpty(json)) {
                    T data = new Gson().fromJson(json, type);
                    if (data != null && ("200".equals(data.getCode()) || "0".equals(data.getCode()) || "0000".equals(data.getCode()))) {
                        callback.onSuccess(data);
                        return;
                    } else if (data != null) {
                        callback.onFailed(data.getCode(), data.getMsg());
                        return;
                    }
                }
                callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
            }
        };
    }

    public static void log(String s) {
        logDebug(s);
    }

    private static  <T extends NetResultBean> Response.ErrorListener createErrorListener(final ResultCallback<T> callback, final String url) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
                }
                if (error != null) {
                    log("请求错误url：" + url);
                    log("请求错误：" + error.toString());
                }
            }
        };
    }

    private static HashMap<String, String> buildParams(boolean test, Object obj, String outSideKey, String outsideValue) {
        String str = new Gson().toJson(obj);
        logDebug("getParams---str:" + str);
        String expectedStr = str;
        //是否测试
        if (test) {
            if (str.contains("&")) {
                throw new IllegalArgumentException("请求测试不能包含&字符");
            } else {
                //map转String格式 用于测试校验
                StringBuffer s = new StringBuffer();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> map = new Gson().fromJson(str, type);
                for (String key : map.keySet()) {
                    s.append(key);
                    s.append("=");
                    s.append(map.get(key));
                    s.append("&");
                }
                expectedStr = s.toString();
                if (!expectedStr.isEmpty() && expectedStr.endsWith("&"))
                    expectedStr = expectedStr.substring(0, expectedStr.length() - 1);
            }
        }
        logDebug("入参json：" + expectedStr);
        return encryptParams(expectedStr, outSideKey, outsideValue);

    }

    private static RequestQueue getRequestQueue2() {
        return VolleySingleton.getInstance(AppContext.getContext()).getRequestQueue();
    }

    private static void logDebug(String s) {
        Logger2.log("COM-AnnouncementProvider",TAG + "-" + s);
    }
    private static void addToQueue(ParamsStringRequest paramsStringRequest) {
        getRequestQueue2().add(paramsStringRequest);
    }

    public static class ParamsStringRequest extends StringRequest {

        private HashMap<String, String> params;

        public ParamsStringRequest(int method, String url,HashMap<String,String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            if (params != null) {
                return params;
            }
            return super.getParams();
        }

        @Override
        public boolean useFrameworkEncryption() {
            return true;
        }
    }

}
