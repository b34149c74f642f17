package app.ad;

import com.common.common.statistic.StatisticHelper;

import java.util.HashMap;

/**
 * 自有 API 广告各环节的打点：请求、返回、解析、缓存、适配器成功、开始展示、展示。
 */
public class AdReportManager {
    public static final String api_ad_network_request = "api_ad_network_request";
    public static final String api_ad_network_success = "api_ad_network_success";
    public static final String api_ad_network_fail = "api_ad_network_fail";
    public static final String api_ad_data_parse_success = "api_ad_data_parse_success";
    public static final String api_ad_cache_success = "api_ad_cache_success";
    public static final String api_ad_adapter_success = "api_ad_adapter_success";
    public static final String api_ad_adapter_start_show = "api_ad_adapter_start_show";
    public static final String api_ad_adapter_show = "api_ad_adapter_show";

    // 失败类型
    public static final int VolleyError_Type = 1;
    public static final int JSONException_Type = 2;
    public static final int SDKException_Type = 3;
    public static final int OtherException_Type = 4;

    private static final AdReportManager instance = new AdReportManager();

    public static AdReportManager getInstance() {
        return instance;
    }

    public void reportEvent(String event, String adzType, int apiId, String locationId) {
        StatisticHelper.reportEventMap(event, getParams(adzType, apiId, locationId), 1);
    }

    public void reportEvent(String event, String adzType, int apiId, String locationId, int errorType, String errorMsg) {
        HashMap<String, Object> params = getParams(adzType, apiId, locationId);
        params.put("errorType", errorType);
        params.put("errorMsg", errorMsg);
        StatisticHelper.reportEventMap(event, params, 1);
    }

    private HashMap<String, Object> getParams(String adzType, int apiId, String locationId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("adzType", adzType);
        params.put("apiId", apiId);
        params.put("locationId", locationId);
        return params;
    }
}
