package config;

import android.content.Context;

import com.google.gson.Gson;
import com.self.api.config.bean.ConfigRootBean;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ads3.LogUtil;

/**
 * 自有 API 本地离线广告（apiId 21）的配置：应用包内 assets 下的 JSON，读一次后缓存。没有这个文件时没有离线广告。
 */
public class AdConfigManager {
    public static final String CONFIG_ASSET = "apiads_offline.json";

    private static final AdConfigManager instance = new AdConfigManager();
    private ConfigRootBean config;
    private boolean loaded = false;

    public static AdConfigManager getInstance() {
        return instance;
    }

    public synchronized void initSDK(Context ctx) {
        if (loaded) {
            return;
        }
        loaded = true;
        try (InputStream in = ctx.getAssets().open(CONFIG_ASSET)) {
            config = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), ConfigRootBean.class);
        } catch (Exception e) {
            LogUtil.LogDByDebug("AdConfigManager no offline ads config " + e);
        }
    }

    public ConfigRootBean getConfig(Context ctx) {
        initSDK(ctx);
        return config;
    }
}
