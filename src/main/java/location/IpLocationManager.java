package location;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.StringRequest;
import com.android.volley.VolleySingleton;
import com.common.common.AppContext;
import com.common.common.net.DomainHostManager;

/**
 * 按 IP 定位：请求地区服务（biz "dads" 的 getMyArea.do，服务端按请求来源 IP 判断），把应答的 JSON 交给游戏。
 */
public class IpLocationManager {
    private static volatile IpLocationManager instance;

    public interface LocationCallback {
        void onSuccess(String result);

        void onFail(String msg);
    }

    public static IpLocationManager getInstance() {
        if (instance == null) {
            synchronized (IpLocationManager.class) {
                if (instance == null) {
                    instance = new IpLocationManager();
                }
            }
        }
        return instance;
    }

    public void requestLocation(final LocationCallback callback) {
        String url = DomainHostManager.getInstance().getBizDomain("dads") + "/dbt/getMyArea.do?format=json";
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            if (TextUtils.isEmpty(response)) {
                callback.onFail("empty answer");
            } else {
                callback.onSuccess(response);
            }
        }, error -> callback.onFail(String.valueOf(error))) {
            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        VolleySingleton.getInstance(AppContext.getContext()).addToRequestQueue(request);
    }
}
