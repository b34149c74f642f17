/*
 * Part of the stand-in for the product's own servers (see StandInServer): the game services that
 * GameServerRequest calls (rank lists, redeem codes, cloud saves, given gifts, real-name
 * certification, sensitive words, AIGC). Requests are JSON bodies; answers are {code, msg, data},
 * code "0" for success. It answers only from what was saved through it or what a test set.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInGameServer {
    private final List<JsonObject> ranks = new ArrayList<>();
    /** code → {code, codeType, deviceId, status: free/given/used} */
    private final Map<String, JsonObject> codes = new LinkedHashMap<>();
    /** deviceId + "/" + key → {key, value, version} */
    private final Map<String, JsonObject> archives = new LinkedHashMap<>();
    private final List<JsonObject> gifts = new ArrayList<>();
    private final List<String> sensitiveWords = new ArrayList<>();
    private volatile boolean certified;
    private volatile String aigcAnswer;

    // ---- for tests ----

    public synchronized void addRedeemCode(String codeType, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("codeType", codeType);
        o.addProperty("status", "free");
        codes.put(code, o);
    }

    /** A gift waiting for the device (e.g. {"orderId":..., "prodId":...}). */
    public synchronized void addGivenGift(JsonObject gift) {
        gifts.add(gift);
    }

    public synchronized List<JsonObject> givenGifts() {
        return new ArrayList<>(gifts);
    }

    public synchronized JsonObject archive(String deviceId, String key) {
        return archives.get(deviceId + "/" + key);
    }

    public synchronized void addSensitiveWord(String word) {
        sensitiveWords.add(word);
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    /** What /AigcServ/ask answers as data; null: it fails. */
    public void setAigcAnswer(String answer) {
        aigcAnswer = answer;
    }

    // ---- answers ----

    synchronized StandInServer.Reply addRank(StandInServer.Call call) {
        JsonObject in = call.json();
        if (in == null || !in.has("rankName")) {
            return fail("1001", "bad request");
        }
        ranks.add(in);
        JsonObject out = new JsonObject();
        out.addProperty("rank", sorted(in.get("rankName").getAsString()).indexOf(in) + 1);
        return ok(out);
    }

    synchronized StandInServer.Reply queryRank(StandInServer.Call call) {
        return ok(select(call.json(), "userId"));
    }

    synchronized StandInServer.Reply queryRankList(StandInServer.Call call) {
        JsonObject in = call.json();
        if (in == null || !in.has("rankName")) {
            return fail("1001", "bad request");
        }
        List<JsonObject> list = sorted(in.get("rankName").getAsString());
        int from = Math.max(0, in.get("rank").getAsInt());
        int to = Math.min(list.size(), from + Math.max(0, in.get("size").getAsInt()));
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(list.get(i));
        }
        return ok(out);
    }

    synchronized StandInServer.Reply queryUserRankList(StandInServer.Call call) {
        return ok(select(call.json(), "userId", "rankProperty"));
    }

    synchronized StandInServer.Reply redeemGetAllInfo(StandInServer.Call call) {
        String device = str(call.json(), "deviceId");
        JsonArray out = new JsonArray();
        for (JsonObject o : codes.values()) {
            if (device.equals(str(o, "deviceId"))) {
                out.add(o);
            }
        }
        return ok(out);
    }

    synchronized StandInServer.Reply redeemGetCode(StandInServer.Call call) {
        JsonObject in = call.json();
        for (JsonObject o : codes.values()) {
            if ("free".equals(str(o, "status")) && str(o, "codeType").equals(str(in, "codeType"))) {
                o.addProperty("status", "given");
                o.addProperty("deviceId", str(in, "deviceId"));
                return ok(o);
            }
        }
        return fail("2001", "no code");
    }

    synchronized StandInServer.Reply redeemOffCode(StandInServer.Call call) {
        JsonObject in = call.json();
        JsonObject o = codes.get(str(in, "code"));
        if (o == null || !"given".equals(str(o, "status")) || !str(o, "deviceId").equals(str(in, "deviceId"))
                || !str(o, "codeType").equals(str(in, "codeType"))) {
            return fail("2002", "code not usable");
        }
        o.addProperty("status", "used");
        return ok(o);
    }

    synchronized StandInServer.Reply redeemVerifyCode(StandInServer.Call call) {
        JsonObject o = codes.get(str(call.json(), "code"));
        return o == null ? fail("2003", "unknown code") : ok(o);
    }

    synchronized StandInServer.Reply uploadArchive(StandInServer.Call call) {
        JsonObject in = call.json();
        if (in == null || !in.has("key")) {
            return fail("1001", "bad request");
        }
        String id = str(in, "deviceId") + "/" + str(in, "key");
        JsonObject old = archives.get(id);
        int version = old == null ? 1 : old.get("version").getAsInt() + 1;
        JsonObject o = new JsonObject();
        o.addProperty("key", str(in, "key"));
        o.addProperty("value", str(in, "value"));
        o.addProperty("version", version);
        archives.put(id, o);
        return ok(new JsonPrimitive(String.valueOf(version)));
    }

    synchronized StandInServer.Reply pullArchive(StandInServer.Call call) {
        JsonObject in = call.json();
        JsonObject o = archives.get(str(in, "deviceId") + "/" + str(in, "key"));
        return o == null ? fail("3001", "no archive") : ok(o);
    }

    synchronized StandInServer.Reply queryGivenGift(StandInServer.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject gift : gifts) {
            if (!gift.has("sent")) {
                out.add(gift);
            }
        }
        return ok(out);
    }

    synchronized StandInServer.Reply givenGiftResult(StandInServer.Call call) {
        String orderId = str(call.json(), "orderId");
        for (JsonObject gift : gifts) {
            if (orderId.equals(str(gift, "orderId"))) {
                gift.addProperty("sent", true);
                return ok(new JsonObject());
            }
        }
        return fail("4001", "unknown order");
    }

    StandInServer.Reply certification(StandInServer.Call call) {
        JsonObject out = new JsonObject();
        out.addProperty("certified", certified);
        return ok(out);
    }

    synchronized StandInServer.Reply checkSensitive(StandInServer.Call call) {
        String content = str(call.json(), "content");
        JsonArray found = new JsonArray();
        for (String word : sensitiveWords) {
            if (content.contains(word)) {
                found.add(word);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("pass", found.size() == 0);
        out.add("words", found);
        return ok(out);
    }

    StandInServer.Reply askAigc(StandInServer.Call call) {
        String answer = aigcAnswer;
        return answer == null ? fail("5001", "no answer") : ok(new JsonPrimitive(answer));
    }

    // ---- helpers ----

    private List<JsonObject> sorted(String rankName) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : ranks) {
            if (rankName.equals(str(o, "rankName"))) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Double.compare(num(b), num(a)));
        return list;
    }

    private JsonArray select(JsonObject in, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject o : ranks) {
            boolean match = true;
            for (String key : keys) {
                match &= str(o, key).equals(str(in, key));
            }
            if (match) {
                out.add(o);
            }
        }
        return out;
    }

    private static double num(JsonObject o) {
        try {
            return Double.parseDouble(str(o, "rankValue"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static StandInServer.Reply ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", "0");
        out.addProperty("msg", "");
        out.add("data", data);
        return StandInServer.Reply.ok(out.toString());
    }

    private static StandInServer.Reply fail(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return StandInServer.Reply.ok(out.toString());
    }
}
