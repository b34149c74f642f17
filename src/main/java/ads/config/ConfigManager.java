package ads.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.common.utils.AesUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ads3.LogUtil;

/**
 * 广告配置的存储：ConfigRequester 把服务器下发的配置写入，AdConfigParser 读出；
 * 还没有下发过配置时（首次启动）读 assets 中的本地配置。
 * 服务器的回答是配置 JSON 的 Base64（与请求的 ENCODE_DATA 同一编码），也接受明文 JSON。
 */
public class ConfigManager {
    private static final String PREFS_NAME = "ads_config";
    private static final String KEY_NET_CONFIG = "net_config";
    private static final String LOCAL_CONFIG_ASSET = "adsconfig.json";
    private static volatile ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public String getDecryptConfig(String data) {
        if (data == null) {
            return null;
        }
        String text = data.trim();
        if (text.startsWith("{")) {
            return text;
        }
        try {
            return new String(AesUtils.decode(text), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.LogDForConfig("getDecryptConfig error : " + e);
            return null;
        }
    }

    /**
     * 保存新配置，与已保存的相同时不保存
     *
     * @return 配置有变化并已保存
     */
    public boolean modifyNetConfig(Context context, String config) {
        if (context == null || TextUtils.isEmpty(config)) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (config.equals(prefs.getString(KEY_NET_CONFIG, null))) {
            return false;
        }
        return prefs.edit().putString(KEY_NET_CONFIG, config).commit();
    }

    /**
     * 当前的广告配置：服务器下发过的，否则本地配置
     */
    public String getConfigContant(Context context) {
        String config = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_NET_CONFIG, null);
        if (!TextUtils.isEmpty(config)) {
            return config;
        }
        try (InputStream in = context.getAssets().open(LOCAL_CONFIG_ASSET)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.LogDForConfig("no local ads config : " + e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
