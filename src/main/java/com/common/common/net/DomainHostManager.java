/*
 * Maps business IDs to URLs using a JSON config. The config ships as an app asset that may be
 * AES-encrypted. A cached disaster-recovery JSON can then swap the registrable part of those URLs
 * for a recovery host. The singleton constructor runs loadConfig, which builds configMap from the
 * asset, then loadLocalConfig, which copies any cached recovery hosts into sdkHost and gameHost.
 * Getters such as getBizDomain read configMap and pass the value through resolveHost.
 * fetchOnlineConfig only stores a new recovery JSON, which takes effect the next time
 * loadLocalConfig runs. resolveUrl goes the other way, turning a URL's origin back into its
 * business ID.
 */
package com.common.common.net;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.StringRequest;
import com.common.common.AppContext;
import com.common.common.statistic.CrashGuard;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.AesUtils;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainHostManager {
    private static String logTag = "COM-NetHost";

    /**
     * Passed to AesUtils.decrypt by decrypt when the asset text is not already plain JSON.
     */
    private static String cipherKey = "CIPHER_KEY_PLACEHOLDER";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static DomainHostManager instance;

    /**
     * Sections by key: "sdk" maps biz_domain, biz_accelerate and biz_ip to values; "sdk_reverse"
     * maps _domain_<url> and _accelerate_<url> back to biz; each game_key maps like "sdk";
     * "game_cdn" maps cdnKey_domain to a domain. Stays null if parsing fails before it is created,
     * and is left partly filled if a later step fails, which is why every getter catches
     * exceptions.
     */
    private HashMap<String, Map<String, String>> configMap;
    /**
     * Filled from both the sdk and game arrays; stays null until the first entry with rsa_support
     * true. An entry without a domain adds an empty string.
     */
    private List<String> rsaDomains;
    /**
     * Recovery replacements from the cached JSON; while null or empty, resolveHost returns URLs
     * unchanged.
     */
    private String sdkHost;
    private String gameHost;
    private String group;

    static String getLogTag() {
        return logTag;
    }

    /**
     * The first call does the asset read and decryption on the calling thread.
     */
    public static DomainHostManager getInstance() {
        if (instance == null) {
            synchronized (DomainHostManager.class) {
                if (instance == null) {
                    instance = new DomainHostManager();
                }
            }
        }
        return instance;
    }

    /**
     * loadConfig catches its own exceptions, so a bad asset still lets loadLocalConfig run and
     * leaves configMap null or partial.
     */
    private DomainHostManager() {
        try {
            loadConfig();
            loadLocalConfig();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.e("当前域名文件解析失败，请检查！！！");
        }
    }

    // 加载本地 URL 配置【非灾备模式】
    private void loadConfig() throws Exception {
        try {
            // Line breaks are dropped by readAssetFile; decrypt then leaves plain JSON untouched
            // and decrypts anything else.
            String jsonStr = readAssetFile("urlGroup.json");
            jsonStr = this.decrypt(jsonStr);
            JSONObject rootObject = new JSONObject(jsonStr);

            if (Logger2.isDebug()) {
                Logger2.d(
                    logTag,
                    "当前数据为=" + "\n" + rootObject.toString(4)
                );
            }

            // group, sdk, game and game_cdn are all required: getString and getJSONArray throw on
            // a missing key, skipping every later section.
            this.group = rootObject.getString("group");
            JSONArray sdkDomains = rootObject.getJSONArray("sdk");
            this.configMap = new HashMap<>();

            HashMap<String, String> sdkMap = new HashMap<>();
            this.parseSdkDomains(sdkDomains, sdkMap);
            this.configMap.put("sdk", sdkMap);

            // The same sdk array is walked a second time to build the inverse map that resolveUrl
            // queries.
            JSONArray sdkDomainsReverse = rootObject.getJSONArray("sdk");
            HashMap<String, String> sdkMapReverse = new HashMap<>();
            this.parseReverseMap(sdkDomainsReverse, sdkMapReverse);
            this.configMap.put("sdk_reverse", sdkMapReverse);

            // Each game gets its own map keyed by game_key; a repeated game_key replaces the
            // earlier map. Game entries also add to rsaDomains.
            JSONArray games = rootObject.getJSONArray("game");
            for (int i = 0; i < games.length(); i++) {
                HashMap<String, String> gameMap = new HashMap<>();
                JSONObject game = games.getJSONObject(i);
                String gameKey = game.getString("game_key");
                JSONArray gameDomains = game.getJSONArray("domains");
                this.parseSdkDomains(gameDomains, gameMap);
                this.configMap.put(gameKey, gameMap);
            }

            // Entries without a domain are skipped; cdn_key "img" with a domain is stored as
            // "img_domain".
            Map<String, String> gameCdnMap = new HashMap<>();
            JSONArray gameCdns = rootObject.getJSONArray("game_cdn");
            for (int i = 0; i < gameCdns.length(); i++) {
                JSONObject cdnObject = gameCdns.getJSONObject(i);
                String cdnKey = cdnObject.getString("cdn_key");
                if (cdnObject.has("domain")) {
                    String domain = cdnObject.getString("domain");
                    gameCdnMap.put(cdnKey + "_domain", domain);
                }
            }

            this.configMap.put("game_cdn", gameCdnMap);

            Logger2.d(
                logTag,
                "CONFIG MAP = " +
                    configMap.toString()
            );

        } catch (Exception e) {
            e.printStackTrace();
            CrashGuard.report(new Throwable("Resolve urlseparate error", e.getCause()));
        }
    }

    /**
     * Reads the literal key "dr_domain", i.e. the sdk entry whose biz is "dr" and that has a
     * domain. Returns "" when it is absent, which makes fetchOnlineConfig skip its request. A
     * missing sdk section throws a NullPointerException that is caught, also giving "".
     */
    private String getDrDomain() {
        String drDomain = "";
        String bizId = "dr_domain";
        String v = "";

        if (this.configMap == null) return drDomain;

        try {
            Map<String, String> drMap = this.configMap.get("sdk");
            if (drMap.containsKey(bizId)) {
                v = drMap.get(bizId);
                drDomain = v;
                Logger2.d(
                    logTag,
                    String.format("当前通过接口获取灾备域名的取值为   BIZID = %s,VALUE = %s", "dr", drDomain)
                );
            } else {
                Logger2.d(logTag, "bizId 不存在，请检查 bizId");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.w(logTag, "获取 bizId 报错");
        }

        return drDomain;
    }

    /**
     * Expects string fields sdk and game. If sdk parses but game is missing, sdkHost is already
     * set while gameHost keeps its old value. Malformed JSON changes neither.
     */
    private void parseLocalConfig(String jsonStr) {
        try {
            JSONObject onlineJson = new JSONObject(jsonStr);
            sdkHost = onlineJson.getString("sdk");
            gameHost = onlineJson.getString("game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getAccelerateBizId(String host) {

        String rstValue = "";
        String bizId = "_accelerate_" + host;
        String v = "";

        if (this.configMap == null) return rstValue;

        try {
            Map<String, String> reverseMap = this.configMap.get("sdk_reverse");
            if (reverseMap.containsKey(bizId)) {
                v = reverseMap.get(bizId);
                rstValue = v;
                Logger2.d(
                    logTag,
                    String.format("当前通过接口getBizHostReverse 获取的值为   host = %s,VALUE = %s", host, rstValue)
                );
            } else {
                Logger2.d(logTag, "getAccelerateHostBizId host 不存在，请检查 host");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.w(logTag, "获取 host 报错");
        }

        return rstValue;
    }

    /**
     * Same as getAccelerateBizId but against domain values via the "_domain_" prefix; resolveUrl
     * tries this one first.
     */
    private String getDomainBizId(String host) {

        String rstValue = "";
        String bizId = "_domain_" + host;
        String v = "";

        if (this.configMap == null) return rstValue;

        try {
            Map<String, String> reverseMap = this.configMap.get("sdk_reverse");
            if (reverseMap.containsKey(bizId)) {
                v = reverseMap.get(bizId);
                rstValue = v;
                Logger2.d(
                    logTag,
                    String.format("当前通过接口getBizHostReverse 获取的值为   host = %s,VALUE = %s", host, rstValue)
                );
            } else {
                Logger2.d(logTag, "getHostBizId host 不存在，请检查 host");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.w(logTag, "获取 host 报错");
        }

        return rstValue;
    }

    /**
     * SDK lookups use sdkHost and game lookups use gameHost; without the matching recovery host
     * the URL comes back unchanged.
     */
    private String resolveHost(String originalUrl, boolean isSdkDomain) {
        if (isSdkDomain) {
            if (!TextUtils.isEmpty(sdkHost)) {
                return replaceTopDomain(originalUrl, sdkHost);
            } else {
                return originalUrl;
            }
        } else {
            if (!TextUtils.isEmpty(gameHost)) {
                return replaceTopDomain(originalUrl, gameHost);
            } else {
                return originalUrl;
            }
        }
    }

    private void parseSdkDomains(JSONArray domains, Map<String, String> map)
        throws JSONException {
        String bizId;
        String domain;

        for (int i = 0; i < domains.length(); i++) {
            JSONObject dm = domains.getJSONObject(i);
            // 当前业务代码
            String bizCode = dm.getString("biz");
            bizId = bizCode;
            domain = "";
            // 当前业务域名信息
            if (dm.has("domain")) {
                domain = dm.getString("domain");
                bizId = bizCode + "_domain";
                map.put(bizId, domain);
            }

            if (dm.has("rsa_support")) {
                // optBoolean is true only for a boolean true or the string "true"; anything else
                // adds nothing.
                boolean rsaNotSupport = dm.optBoolean("rsa_support");
                if (rsaNotSupport) {
                    if (this.rsaDomains == null) {
                        this.rsaDomains = new ArrayList<>();
                    }
                    this.rsaDomains.add(domain);
                }
            }

            if (dm.has("accelerate")) {
                String accelerateDomain = dm.getString("accelerate");
                // An empty accelerate string is not stored, so getBackupHost treats it as absent.
                if (!TextUtils.isEmpty(accelerateDomain)) {
                    bizId = bizCode + "_accelerate";
                    map.put(bizId, accelerateDomain);
                }
            }

            // 当前域名的 ip
            if (dm.has("ip")) {
                String ip = dm.getString("ip");
                bizId = bizCode + "_ip";
                map.put(bizId, ip);
            }
        }
    }

    private String replaceTopDomain(String originalUrl, String replacement) {
        try {
            URL url = new URL(originalUrl);
            String host = url.getHost();
            // "com.cn" is tested first because the loop below would match "cn" alone and keep
            // "com" as the label.
            String topDmCfg = "com.cn";
            if (!host.endsWith(topDmCfg)) {
                topDmCfg = "";
                // Plain endsWith without a dot, tried in this order; the first hit wins, so
                // "x.y.net" yields "net".
                for (String s : Arrays.asList("com", "cn", "pw", "net")) {
                    if (host.endsWith(s)) {
                        topDmCfg = s;
                        break;
                    }
                }
            }

            // Hosts with no listed suffix, such as ".org" or an IP address, return the URL
            // unchanged.
            if (TextUtils.isEmpty(topDmCfg)) {
                Logger2.w(logTag, "注意，未找到对应的顶级域名");
                return originalUrl;
            }

            String replaceTopDmCfg = "." + topDmCfg;
            String replacedHost = host.endsWith(replaceTopDmCfg)
                ? host.substring(0, host.length() - replaceTopDmCfg.length())
                : host;
            List<String> hostParts = Arrays.asList(replacedHost.split("\\."));
            if (hostParts.size() > 0) {
                String termTopDmCfg = hostParts.get(hostParts.size() - 1) + "." + topDmCfg;
                // String.replace swaps every occurrence in the whole URL, including any in the
                // path or query.
                return originalUrl.replace(termTopDmCfg, replacement);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return originalUrl;
    }

    /**
     * Inverse of parseSdkDomains, keyed by the full URL value; when two entries share a domain,
     * the later biz wins.
     */
    private void parseReverseMap(JSONArray domains, Map<String, String> map) throws JSONException {
        String bizId;
        for (int i = 0; i < domains.length(); i++) {
            JSONObject dm = domains.getJSONObject(i);
            // 当前业务代码
            bizId = dm.getString("biz");

            // 当前业务域名信息
            if (dm.has("domain")) {
                String domain = dm.getString("domain");
                String keyDomain = "_domain_" + domain;
                map.put(keyDomain, bizId);
            }

            if (dm.has("accelerate")) {
                String accelerateDomain = dm.getString("accelerate");
                if (!TextUtils.isEmpty(accelerateDomain)) {
                    String keyAccelerate = "_accelerate_" + accelerateDomain;
                    map.put(keyAccelerate, bizId);
                }
            }
        }
    }

    // 加载本地缓存 URL 配置【灾备模式】
    public void loadLocalConfig() {
        // Reads the raw response that fetchOnlineConfig cached earlier. It is public so a caller
        // can rerun it after a fetch to apply new recovery hosts.
        String host = PreferenceStore.getInstance().getString(AppContext.getContext(), "APP_DISEASE_CONFIG_HOST", "");
        if (!TextUtils.isEmpty(host)) {
            Logger2.d(logTag, "当前加载的本地配置灾备host为= " + host);
            parseLocalConfig(host);
        } else {
            Logger2.d(logTag, "当前本地未找到灾备配置");
        }
    }

    /**
     * Looks up biz_accelerate in the sdk section and applies sdkHost via resolveHost; returns ""
     * when the key is absent or configMap is null.
     */
    public String getBackupHost(String bizId) {

        String rstValue = "";

        String key = bizId + "_accelerate";
        String v = "";

        if (this.configMap == null) return rstValue;

        try {
            Map<String, String> hostMap = this.configMap.get("sdk");
            if (hostMap.containsKey(key)) {
                v = hostMap.get(key);
                rstValue = resolveHost(v, true);
                Logger2.d(
                    logTag,
                    String.format("当前通过接口getBizHostAccelerate 获取的值为   BIZID = %s,VALUE = %s", bizId, rstValue)
                );
            } else {
                Logger2.d(logTag, "bizId accelerate 不存在，请检查 bizId accelerate 业务");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.w(logTag, "获取 bizId 报错");
        }

        return rstValue;
    }

    public String getGameCdnDomain(String bizId) {

        String rstValue = "";

        // The parameter itself is suffixed, so "img" looks up "img_domain" in the game_cdn
        // section; gameHost applies.
        bizId += "_domain";
        String v = "";

        if (this.configMap == null) return rstValue;

        try {
            Map<String, String> gameCdnMap = this.configMap.get("game_cdn");
            if (gameCdnMap.containsKey(bizId)) {
                v = gameCdnMap.get(bizId);
                rstValue = resolveHost(v, false);
                Logger2.d(
                    logTag,
                    String.format("getGameCDNDomain 获取的值为 = %s", rstValue)
                );
            } else {
                Logger2.d(logTag, "bizId 不存在，请检查 bizId");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.w(logTag, "获取 bizId 报错");
        }

        return rstValue;
    }

    /**
     * Same lookup as getBackupHost but for biz_domain.
     */
    public String getBizDomain(String bizId) {

        String rstValue = "";

        String key = bizId + "_domain";
        String v = "";

        if (this.configMap == null) return rstValue;

        try {
            Map<String, String> hostMap = this.configMap.get("sdk");
            if (hostMap.containsKey(key)) {
                v = hostMap.get(key);
                rstValue = resolveHost(v, true);
                Logger2.d(
                    logTag,
                    String.format("当前通过接口getBizHost 获取的值为   BIZID = %s,VALUE = %s", bizId, rstValue)
                );
            } else {
                Logger2.d(logTag, "bizId 不存在，请检查 bizId");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.w(logTag, "获取 bizId 报错");
        }

        return rstValue;
    }

    /**
     * Returns the raw ip value; no host replacement is applied.
     */
    public String getBizIp(String bizId) {

        String rstValue = "";

        String key = bizId + "_ip";
        String v = "";

        if (this.configMap == null) return rstValue;

        try {
            Map<String, String> hostMap = this.configMap.get("sdk");
            if (hostMap.containsKey(key)) {
                v = hostMap.get(key);
                rstValue = v;
                Logger2.d(
                    logTag,
                    String.format("当前通过接口getBizIp 获取的值为   BIZID = %s,VALUE = %s", bizId, rstValue)
                );
            } else {
                Logger2.d(logTag, "bizId 不存在，请检查 bizId");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.w(logTag, "获取 bizId 报错");
        }

        return rstValue;
    }

    /**
     * An unknown gameKey makes configMap.get return null; the resulting exception is caught and ""
     * is returned.
     */
    public String getGameBizDomain(String gameKey, String bizId) {

        String rstValue = "";

        String key = bizId + "_domain";
        String v = "";

        if (this.configMap == null) return rstValue;

        try {
            Map<String, String> gameMap = this.configMap.get(gameKey);
            if (gameMap.containsKey(key)) {
                v = gameMap.get(key);
                rstValue = resolveHost(v, false);
                Logger2.d(
                    logTag,
                    String.format("当前通过接口getGameBizDomain 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s", gameKey, bizId, rstValue)
                );
            } else {
                Logger2.d(logTag, "bizId 不存在，请检查 bizId");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.w(logTag, "获取 bizId 报错");
        }

        return rstValue;
    }

    /**
     * Like getGameBizDomain but returns the raw ip without host replacement.
     */
    public String getGameBizIp(String gameKey, String bizId) {

        String rstValue = "";

        String key = bizId + "_ip";
        String v = "";

        if (this.configMap == null) return rstValue;

        try {
            Map<String, String> gameMap = this.configMap.get(gameKey);
            if (gameMap.containsKey(key)) {
                v = gameMap.get(key);
                rstValue = v;
                Logger2.d(logTag, String.format(
                        "当前通过接口getGameBizIp 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s",
                        gameKey,
                        bizId,
                        rstValue
                    ));
            } else {
                Logger2.d(logTag, "gameKey bizId 不存在，请检查 gameKey_bizId = " + gameKey + "_" + bizId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.w(logTag, "获取 bizId 报错");
        }

        return rstValue;
    }

    public String getGroup() {
        return group == null ? "" : group;
    }

    public String resolveUrl(String urlStr) {

        if (!TextUtils.isEmpty(urlStr)) {
            try {
                URL url = new URL(urlStr);
                String protocol = url.getProtocol();
                String host = url.getHost();
                int port = url.getPort();
                String curHost = protocol + "://" + host + (port != -1 ? (":" + port) : "");
                String bizId = getDomainBizId(curHost);

                // 常规优先
                if (!TextUtils.isEmpty(bizId)) {
                    return bizId;
                }

                // 加速其次
                bizId = getAccelerateBizId(curHost);
                if (!TextUtils.isEmpty(bizId)) {
                    return bizId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void fetchOnlineConfig() {
        // The request goes to the dr domain plus "/dr/drcfg?id=<adId>" and is queued
        // asynchronously through Volley.
        String path = "/dr/drcfg";
        String adId = AdInfo2.getInstance().getAdId();
        path = String.format(Locale.US, "%s?id=%s", path, adId);
        String drDomain = getDrDomain();

        if (TextUtils.isEmpty(drDomain)) {
            Logger2.d(logTag, "当前未获取的在线灾备配置URL");
            return;
        }

        String requestUrl = drDomain + path;

        Response.Listener<String> lis = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Logger2.d(getLogTag(), "当前获取的在线灾备配置为" + s);
                if (!TextUtils.isEmpty(s)) {
                    // Stores the raw body without parsing or applying it; sdkHost and gameHost
                    // change only when loadLocalConfig runs again.
                    PreferenceStore.getInstance().putString("APP_DISEASE_CONFIG_HOST", s);
                }
            }
        };

        Response.ErrorListener ler = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger2.d(getLogTag(), "当前获取的在线灾备配置请求失败...");
            }
        };

        Logger2.d(logTag, "即将请求灾备网络在线配置");
        StringRequest stringRequest = new StringRequest(requestUrl, lis, ler) {
            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };

        VolleySingleton.getInstance(AppContext.getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Returns the field itself, null when no entry had rsa_support true.
     */
    public List<String> getRsaDomains() {
        return this.rsaDomains;
    }

    /**
     * Joins all lines without separators and returns null on any read failure.
     */
    public String readAssetFile(String fileName) {
        InputStreamReader inputStreamReader = null;

        BufferedReader bufReader = null;
        try {
            inputStreamReader = new InputStreamReader(AppContext.getContext().getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            String result = "";
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    /**
     * Text containing "appId" is taken as plain JSON and returned as is. Null or empty input is
     * returned unchanged. On a decryption failure the input is returned, and the caller's JSON
     * parse then fails.
     */
    public String decrypt(String cipherText) {
        String result = cipherText;
        if (!TextUtils.isEmpty(cipherText)) {
            if (!cipherText.contains("appId")) {
                try {
                    result = AesUtils.decrypt(cipherText, cipherKey, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
