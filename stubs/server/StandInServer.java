/*
 * Stand-in for the product's own servers, which can't be had: the online config server
 * (biz "remotecfg": DbtRemoteConfig/getParameter/obtain and /callback), the statistics servers
 * (biz "event": EventStatServ/reportByBody.do, UserStatServ/reportV2; biz "oldevent":
 * EventStatServ/report.do, EventStatSeqRTServ/report.do), the disaster-recovery config
 * (biz "dr": dr/drcfg), the area lookup (biz "dads": dbt/getMyArea.do), the announcement server
 * (biz "announcement": AnnouncementServ/announcement/getInfo), the image CDN (biz "cdn"), the ad
 * config (biz "adscfg": AdsCfgServ/app/getAdzCfg.do), the ad event reports (biz "adsup": "/"), the own ad
 * server (biz "adsapi") and the bid server (biz "adsbid"): StandInApiAdsServer.
 * One plain HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver). It decodes what the app encodes
 * (StandInCodec), keeps what it received in memory and answers in the form the app parses.
 * It holds no data beyond what a test or the launcher sets through the setters below.
 * New paths go into the dispatch table in the constructor.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class StandInServer {

    /** One request as received, with its decoded ENCODE_DATA. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> params;
        public final Headers headers;
        /** The decoded ENCODE_DATA (or the plain body), null if there was none. */
        public final String data;
        public final long time = System.currentTimeMillis();

        Call(String method, String path, Map<String, String> query, Map<String, String> params,
             Headers headers, String data) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.params = params;
            this.headers = headers;
            this.data = data;
        }

        /** A body parameter, else a query parameter. */
        public String param(String key) {
            return params.containsKey(key) ? params.get(key) : query.get(key);
        }

        /** Whether the sign parameter is CryptoUtil.sign of the decoded data. */
        public boolean signed() {
            return data != null && StandInCodec.sign(data).equals(param("sign"));
        }

        /** The decoded data as JSON, or null. */
        public JsonObject json() {
            return StandInCodec.parseObject(data);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + data;
        }
    }

    /** One statistics event taken from an upload. */
    public static class Event {
        public final String path;
        public final String name;
        public final JsonObject params;

        Event(String path, String name, JsonObject params) {
            this.path = path;
            this.name = name;
            this.params = params;
        }

        /** A parameter as a string (JSON text for objects and arrays), or null. */
        public String param(String key) {
            JsonElement e = params.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    /** The answer to a request: HTTP status and body. */
    public static class Reply {
        final int status;
        final String body;
        byte[] bytes;
        String contentType = "text/plain; charset=utf-8";

        public Reply(int status, String body) {
            this.status = status;
            this.body = body == null ? "" : body;
        }

        public static Reply ok(String body) {
            return new Reply(200, body);
        }

        /** A binary answer (an image, a video). */
        public static Reply bytes(String contentType, byte[] bytes) {
            Reply reply = new Reply(200, "");
            reply.contentType = contentType;
            reply.bytes = bytes;
            return reply;
        }
    }

    /** Answers one path. */
    public interface Route {
        Reply answer(Call call) throws Exception;
    }

    /** Keys under which an uploaded event carries its name: NDS events "_event", old beans "event". */
    private static final String[] EVENT_NAME_KEYS = {"_event", "event"};

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Object lock = new Object();
    private final List<Call> calls = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final List<JsonObject> userInfos = new ArrayList<>();
    private final List<JsonObject> configRequests = new ArrayList<>();
    private final List<String> configCallbacks = new ArrayList<>();
    private final Map<String, String> onlineParams = new LinkedHashMap<>();
    private final Map<String, String> abValues = new LinkedHashMap<>();
    private volatile boolean failing;
    private volatile String oldEventsRefusal;
    private volatile String countryCode = "";
    private volatile String drConfig = "";
    private volatile String announcement;
    private volatile String adsConfig;
    private volatile long clockOffset;
    private volatile String zoneTime;
    /** The pay order server's orders (StandInPayServer). */
    public final StandInPayServer pay = new StandInPayServer();
    /** The game services: rank lists, redeem codes, cloud saves, gifts, certification, sensitive words, AIGC. */
    public final StandInGameServer game = new StandInGameServer();
    /** The own ad server's answers (StandInApiAdsServer). */
    public final StandInApiAdsServer apiAds = new StandInApiAdsServer();
    private HttpServer http;
    private ExecutorService executor;

    public StandInServer() {
        routes.put("/DbtRemoteConfig/getParameter/obtain", this::obtainConfig);
        routes.put("/DbtRemoteConfig/getParameter/callback", this::configCallback);
        routes.put("/EventStatServ/reportByBody.do", this::reportByBody);
        routes.put("/EventStatServ/report.do", this::reportOld);
        routes.put("/EventStatSeqRTServ/report.do", this::reportOld);
        routes.put("/UserStatServ/reportV2", this::reportUserInfo);
        routes.put("/dr/drcfg", call -> Reply.ok(drConfig));
        routes.put("/dbt/getMyArea.do", call -> Reply.ok(json("isoCode", countryCode)));
        routes.put("/PayServ/order/newOrder", pay::newOrder);
        routes.put("/PayServ/order/qryStatus", pay::queryStatus);
        routes.put("/PayServ/order/verify", pay::verify);
        routes.put("/PayServ/order/sendResult", call -> pay.setStatus(call, "paid", "delivered"));
        routes.put("/PayServ/order/qryFixOrder", call -> pay.list(call, "paid", "send"));
        routes.put("/PayServ/order/fixOrderResult", call -> pay.setStatus(call, "paid", "delivered"));
        routes.put("/PayServ/order/qryRefund", call -> pay.list(call, "refund", "refund"));
        routes.put("/PayServ/order/refundFinish", call -> pay.setStatus(call, "refund", "refunded"));
        routes.put("/PayServ/order/restore", call -> pay.list(call, "paid,delivered", "restore"));
        routes.put("/AnnouncementServ/announcement/getInfo", this::announcementInfo);
        routes.put("/AdsCfgServ/app/getAdzCfg.do", call -> Reply.ok(adsConfigAnswer()));
        routes.put("/RankServ/rank/add", game::addRank);
        routes.put("/RankServ/rank/queryRank", game::queryRank);
        routes.put("/RankServ/rank/queryRankList", game::queryRankList);
        routes.put("/RankServ/rank/queryUserRankList", game::queryUserRankList);
        routes.put("/RedeemServ/redeem/getAllInfo", game::redeemGetAllInfo);
        routes.put("/RedeemServ/redeem/getCode", game::redeemGetCode);
        routes.put("/RedeemServ/redeem/offCode", game::redeemOffCode);
        routes.put("/RedeemServ/redeem/verifyCode", game::redeemVerifyCode);
        routes.put("/CloudServ/archive/upload", game::uploadArchive);
        routes.put("/CloudServ/archive/pull", game::pullArchive);
        routes.put("/GiftServ/gift/qryGivenGift", game::queryGivenGift);
        routes.put("/GiftServ/gift/sendResult", game::givenGiftResult);
        routes.put("/CertServ/certification/query", game::certification);
        routes.put("/SensitiveServ/check", game::checkSensitive);
        routes.put("/AigcServ/ask", game::askAigc);
        routes.put(StandInApiAdsServer.ADS_PATH, apiAds::ads);
        routes.put(StandInApiAdsServer.TRACK_PATH, call -> Reply.ok(""));
        routes.put(StandInApiAdsServer.IMAGE_PATH, apiAds::image);
        routes.put(StandInApiAdsServer.VAST_MEDIA_PATH, apiAds::media);
        routes.put(StandInApiAdsServer.VAST_EVENT_PATH, call -> Reply.ok(""));
        routes.put(StandInApiAdsServer.AUCTION_PATH, apiAds::auction);
        routes.put("/", call -> Reply.ok("0"));
    }

    public synchronized void start(int port) throws IOException {
        if (http != null) {
            return;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StandInServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public synchronized int getPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** Adds or replaces the answer for a path. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    // ---- settings for tests and the launcher ----

    /** The server's clock runs offsetMs ahead of the machine's (behind if negative): the config answers' unixTimeStamp. */
    public void setClockOffset(long offsetMs) {
        clockOffset = offsetMs;
    }

    /** The server's time zone that the config answers carry (zoneTime), such as "+08:00"; none if null. */
    public void setZoneTime(String zoneTime) {
        this.zoneTime = zoneTime;
    }

    /** Non-null: the old-style event uploads are refused with this answer (an error code), and nothing is kept. */
    public void setOldEventsRefusal(String answer) {
        oldEventsRefusal = answer;
    }

    /** true: every request is answered with HTTP 500 (and nothing is kept but the call). */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void setOnlineParam(String key, String value) {
        synchronized (lock) {
            onlineParams.put(key, value);
        }
    }

    public void removeOnlineParam(String key) {
        synchronized (lock) {
            onlineParams.remove(key);
        }
    }

    /** An entry of the config answer's abValueMap: the app posts its value back to /callback. */
    public void setAbValue(String key, String value) {
        synchronized (lock) {
            abValues.put(key, value);
        }
    }

    /** The isoCode that getMyArea.do answers. */
    public void setCountryCode(String isoCode) {
        countryCode = isoCode == null ? "" : isoCode;
    }

    /** The body that dr/drcfg answers, e.g. {"sdk":"http://127.0.0.1:18080","game":"..."}. */
    public void setDrConfig(String body) {
        drConfig = body == null ? "" : body;
    }

    /** The data object of the getInfo answer ({announcementInfoDTO, ctime, ...}); null: none. */
    public void setAnnouncement(String dataJson) {
        announcement = dataJson;
    }

    /**
     * The ad config that getAdzCfg.do (biz "adscfg") answers: the JSON that ConfigRequester parses
     * ({code, appId, cfgVer, country, adzs: [...]}), sent Base64-encoded; null: an answer without config.
     * Ad event reports (biz "adsup": NetworkUtil.post of "params&sign=...") arrive as calls to "/".
     */
    public void setAdsConfig(String json) {
        adsConfig = json;
    }

    private String adsConfigAnswer() {
        String json = adsConfig != null ? adsConfig : json("code", "1");
        return java.util.Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** A file that the CDN serves at that path. */
    public void setCdnFile(String path, String content) {
        routes.put(path, call -> Reply.ok(content));
    }

    /** Forgets every call, event, user info and config request received. */
    public void clearReceived() {
        synchronized (lock) {
            calls.clear();
            events.clear();
            userInfos.clear();
            configRequests.clear();
            configCallbacks.clear();
        }
    }

    // ---- what was received ----

    public List<Call> calls() {
        synchronized (lock) {
            return new ArrayList<>(calls);
        }
    }

    public List<Call> calls(String path) {
        List<Call> list = new ArrayList<>();
        for (Call call : calls()) {
            if (call.path.equals(path)) {
                list.add(call);
            }
        }
        return list;
    }

    public List<Event> events() {
        synchronized (lock) {
            return new ArrayList<>(events);
        }
    }

    public List<Event> events(String name) {
        List<Event> list = new ArrayList<>();
        for (Event event : events()) {
            if (name.equals(event.name)) {
                list.add(event);
            }
        }
        return list;
    }

    public List<JsonObject> userInfos() {
        synchronized (lock) {
            return new ArrayList<>(userInfos);
        }
    }

    public JsonObject lastUserInfo() {
        synchronized (lock) {
            return userInfos.isEmpty() ? null : userInfos.get(userInfos.size() - 1);
        }
    }

    public List<JsonObject> configRequests() {
        synchronized (lock) {
            return new ArrayList<>(configRequests);
        }
    }

    /** The decoded data of each config callback. */
    public List<String> configCallbacks() {
        synchronized (lock) {
            return new ArrayList<>(configCallbacks);
        }
    }

    /** Waits up to timeoutMs for an event of that name; returns the first one, or null. */
    public Event awaitEvent(String name, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (lock) {
            while (true) {
                for (Event event : events) {
                    if (name.equals(event.name)) {
                        return event;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                lock.wait(left);
            }
        }
    }

    /** Waits up to timeoutMs for a call to that path; returns the first one, or null. */
    public Call awaitCall(String path, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (lock) {
            while (true) {
                for (Call call : calls) {
                    if (call.path.equals(path)) {
                        return call;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                lock.wait(left);
            }
        }
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            Call call = readCall(exchange, path);
            synchronized (lock) {
                calls.add(call);
                lock.notifyAll();
            }
            Route route = routes.get(path);
            if (route == null) {
                reply = new Reply(404, "");
            } else if (failing) {
                reply = new Reply(500, "");
            } else {
                reply = route.answer(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, String.valueOf(e));
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Call readCall(HttpExchange exchange, String path) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery(), false);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        Map<String, String> params = parseBody(new String(body, StandardCharsets.UTF_8).trim(), exchange.getRequestHeaders());
        String encoded = params.containsKey("ENCODE_DATA") ? params.get("ENCODE_DATA") : query.get("ENCODE_DATA");
        String data = encoded != null ? StandInCodec.decodeData(encoded) : params.get("");
        return new Call(exchange.getRequestMethod(), path, query, params, exchange.getRequestHeaders(), data);
    }

    /** Body parameters: a JSON object, a form, or either of them under the framework encryption. */
    private static Map<String, String> parseBody(String body, Headers headers) {
        if (body.isEmpty()) {
            return new LinkedHashMap<>();
        }
        JsonObject json = StandInCodec.parseObject(body);
        if (json != null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                JsonElement v = e.getValue();
                map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            map.put("", body);
            return map;
        }
        if (body.contains("=") && (body.contains("&") || body.contains("ENCODE_DATA="))) {
            return parseQuery(body, true);
        }
        String plain = StandInCodec.decodeBody(body, headers);
        if (plain != null && !plain.equals(body)) {
            return parseBody(plain.trim(), headers);
        }
        return parseQuery(body, true);
    }

    /**
     * Splits a=b&c=d. A form body is URL-decoded as such; a query string written by hand
     * (ENCODE_DATA put in unescaped) keeps its '+'.
     */
    static Map<String, String> parseQuery(String raw, boolean form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(urlDecode(key, form), urlDecode(value, form));
        }
        return map;
    }

    private static String urlDecode(String s, boolean form) {
        if (!form) {
            if (!s.contains("%")) {
                return s;
            }
            s = s.replace("+", "%2B");
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---- answers ----

    private Reply obtainConfig(Call call) {
        JsonObject request = call.json();
        JsonObject params = new JsonObject();
        JsonObject ab = new JsonObject();
        synchronized (lock) {
            configRequests.add(request == null ? new JsonObject() : request);
            for (Map.Entry<String, String> e : onlineParams.entrySet()) {
                params.addProperty(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, String> e : abValues.entrySet()) {
                ab.addProperty(e.getKey(), e.getValue());
            }
        }
        String hash = Integer.toHexString(params.toString().hashCode());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0000");
        answer.addProperty("unixTimeStamp", System.currentTimeMillis() + clockOffset);
        if (zoneTime != null) {
            answer.addProperty("zoneTime", zoneTime);
        }
        boolean same = request != null && request.has("cache_code")
                && hash.equals(request.get("cache_code").getAsString());
        if (same) {
            JsonObject cached = new JsonObject();
            cached.addProperty("resultCache", "same");
            answer.add("paramValueMap", cached);
        } else {
            answer.add("paramValueMap", params);
            answer.addProperty("resultHashCode", hash);
        }
        if (ab.size() > 0) {
            answer.add("abValueMap", ab);
        }
        return Reply.ok(StandInCodec.encryptConfigAnswer(answer.toString()));
    }

    private Reply configCallback(Call call) {
        synchronized (lock) {
            configCallbacks.add(call.data);
        }
        return Reply.ok(StandInCodec.encryptConfigAnswer(json("code", "0000")));
    }

    /** Announcement: {code, msg, data} as NetUtil decrypts it. */
    private Reply announcementInfo(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("msg", "");
        JsonElement data = StandInCodec.parse(announcement);
        if (data != null) {
            answer.add("data", data);
        }
        return Reply.ok(StandInCodec.encryptAnnouncementAnswer(answer.toString()));
    }

    /** New-style events: apiVer 3.5 reads the bare code, 3.8/4.0 read {code, msg}. */
    private Reply reportByBody(Call call) {
        addEvents(call.path, StandInCodec.parse(call.data));
        if ("3.5".equals(call.param("apiVer"))) {
            return Reply.ok("0");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        return Reply.ok(answer.toString());
    }

    /** Old counted and ordered events: {code: "0"}, or the refusal a test set. */
    private Reply reportOld(Call call) {
        String refusal = oldEventsRefusal;
        if (refusal != null) {
            return Reply.ok(refusal);
        }
        addEvents(call.path, StandInCodec.parse(call.data));
        return Reply.ok(json("code", "0"));
    }

    private Reply reportUserInfo(Call call) {
        JsonObject info = call.json();
        synchronized (lock) {
            userInfos.add(info == null ? new JsonObject() : info);
            lock.notifyAll();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0000");
        answer.addProperty("msg", "");
        return Reply.ok(answer.toString());
    }

    /** Takes the events out of an upload: an event is an object with a name; batches are arrays. */
    private void addEvents(String path, JsonElement data) {
        if (data == null || data.isJsonNull() || data.isJsonPrimitive()) {
            return;
        }
        if (data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                addEvents(path, e);
            }
            return;
        }
        JsonObject object = data.getAsJsonObject();
        for (String key : EVENT_NAME_KEYS) {
            JsonElement name = object.get(key);
            if (name != null && name.isJsonPrimitive()) {
                synchronized (lock) {
                    events.add(new Event(path, name.getAsString(), object));
                    lock.notifyAll();
                }
                return;
            }
        }
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            if (e.getValue().isJsonArray()) {
                addEvents(path, e.getValue());
            }
        }
    }

    private static String json(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o.toString();
    }
}
