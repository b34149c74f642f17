package app.ad;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import java.util.List;
import java.util.Map;

/**
 * 自有 API 广告的监测：对监测地址发一次 GET，不关心返回内容。
 */
public class AdTrackRequester {
    private final VolleySingleton volleySingleton;
    private final int apiId;
    private final String positionType;

    public AdTrackRequester(Context ctx, VolleySingleton volleySingleton, int apiId, String positionType) {
        this.volleySingleton = volleySingleton;
        this.apiId = apiId;
        this.positionType = positionType;
    }

    public void doTrack(final String url) {
        if (TextUtils.isEmpty(url) || volleySingleton == null) {
            return;
        }
        StringRequest request = new StringRequest(url,
                response -> AdLogger.LogD(positionType, "track ok " + apiId + " " + url),
                error -> AdLogger.LogD(positionType, "track fail " + apiId + " " + url + " " + error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        volleySingleton.addToRequestQueue(request);
    }

    /**
     * 广告的某类监测（"imp" 展示、"clk" 点击）：对它的每个监测地址发一次
     */
    @SuppressWarnings("unchecked")
    public void doTrack(AdInfo2 adInfo, String key) {
        Map<String, Object> tracking = adInfo.getTracking();
        if (tracking == null || !(tracking.get(key) instanceof List)) {
            return;
        }
        for (String url : (List<String>) tracking.get(key)) {
            doTrack(url);
        }
    }
}
