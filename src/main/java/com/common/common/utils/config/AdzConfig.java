package com.common.common.utils.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * 广告配置文件（assets）：Manifest 未配置广告 id 时，AppUtils.getDauAppId 经反射从此取 appId。
 */
public class AdzConfig {
    public static final String ADZ_CONFIG_FILE = "adsconfig.json";

    public static String getAdzConfigAppId(Context context) {
        try {
            InputStream in = context.getAssets().open(ADZ_CONFIG_FILE);
            byte[] data = new byte[in.available()];
            int len = in.read(data);
            in.close();
            return new JSONObject(new String(data, 0, Math.max(len, 0), "UTF-8")).optString("appId", "");
        } catch (Exception e) {
            return "";
        }
    }
}
