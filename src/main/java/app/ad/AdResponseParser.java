package app.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.common.AppContext;
import com.self.api.config.bean.AdsList;
import com.self.api.utils.SDKException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自有 API 广告服务返回的解析。返回形如
 * {"status":"success","type":广告位类型,"apiId":API 平台 ID,"adsinfo":[广告...]}，
 * 每条广告：id、title、text、img、icon、url、priority、w、h、
 * action{att 动作类型, atu 跳转地址, dlpkg 推广的包名}、tracking{imp:[展示监测], clk:[点击监测]}。
 */
public class AdResponseParser {

    /**
     * 返回的正文：传输层加密由请求框架处理，这里拿到的已是明文；空返回为服务错误
     */
    public static String getDecryptConfig(String response) throws SDKException {
        if (TextUtils.isEmpty(response) || TextUtils.isEmpty(response.trim())) {
            throw new SDKException("empty response");
        }
        return response.trim();
    }

    /**
     * 把返回的每条广告存入缓存（键：API 平台 ID、广告位类型、广告位 ID）
     */
    public static void saveResponseData(String result, Context ctx, String locationId) throws SDKException, JSONException {
        JSONObject json = new JSONObject(result);
        String status = json.optString("status");
        if (!TextUtils.equals("success", status)) {
            throw new SDKException(json.optString("msg", "status " + status));
        }
        String type = json.getString("type");
        int apiId = json.getInt("apiId");
        JSONArray ads = json.getJSONArray("adsinfo");
        if (ads.length() == 0) {
            throw new SDKException("no ads");
        }
        for (int i = 0; i < ads.length(); i++) {
            AdCache.getInstance().saveAdData(apiId, type, locationId, ads.getJSONObject(i).toString());
        }
    }

    public static AdInfo2 getAdvResponseData(JSONObject json) throws JSONException {
        AdInfo2 info = new AdInfo2();
        info.setId(json.getString("id"));
        info.setTitle(json.optString("title"));
        info.setText(json.optString("text"));
        info.setImg(json.optString("img"));
        info.setIcon(json.optString("icon"));
        info.setUrl(json.optString("url"));
        info.setPriority(json.optInt("priority"));
        info.setWidth(json.optInt("w"));
        info.setHeight(json.optInt("h"));
        JSONObject action = json.optJSONObject("action");
        if (action != null) {
            info.setAtt(action.optInt("att"));
            info.setAtu(action.optString("atu"));
            info.setDownloadPackageName(action.optString("dlpkg"));
        }
        JSONObject tracking = json.optJSONObject("tracking");
        if (tracking != null) {
            Map<String, Object> map = new HashMap<>();
            for (String key : new String[]{"imp", "clk"}) {
                List<String> urls = new ArrayList<>();
                JSONArray array = tracking.optJSONArray(key);
                for (int i = 0; array != null && i < array.length(); i++) {
                    urls.add(array.getString(i));
                }
                map.put(key, urls);
            }
            info.setTracking(map);
        }
        info.setPromotionInstalledApp(getPromotionInstalledApp(info.getAtu(), info.getDownloadPackageName()));
        return info;
    }

    /**
     * 是否推广：推广的应用已装在本机时不再推广
     */
    public static boolean getPromotionInstalledApp(String atu, String dlpkg) {
        if (TextUtils.isEmpty(dlpkg)) {
            return true;
        }
        try {
            AppContext.getContext().getPackageManager().getPackageInfo(dlpkg, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * 本地离线配置中一种广告位的广告
     */
    public static List<AdInfo2> getApiResponseData(Context ctx, AdsList adsList) {
        List<AdInfo2> list = new ArrayList<>();
        if (adsList.getAdsinfo() == null) {
            return list;
        }
        for (Map<String, Object> ad : adsList.getAdsinfo()) {
            try {
                list.add(getAdvResponseData(new JSONObject(ad)));
            } catch (JSONException e) {
                AdLogger.LogD(adsList.getAdType(), "offline ad error " + e);
            }
        }
        return list;
    }
}
