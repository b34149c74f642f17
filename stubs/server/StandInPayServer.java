/*
 * Part of the stand-in for the product's own servers (see StandInServer): the pay order server
 * (biz "pay", paths PayServ/order/..., dispatched by StandInServer). It keeps orders in memory: new order, status query,
 * verification of a store purchase, delivery result, fix orders, refunds and restore.
 * A verification passes only for a signed request that names a known, not yet verified order of
 * the same product with a purchase token; anything else is answered with a failure code.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInPayServer {

    /** One order as the server keeps it. status: created, paid, delivered, refund, refunded. */
    public static class Order {
        public final String orderNo;
        public final String prodId;
        public final String deviceId;
        public final JsonObject request;
        public volatile String status = "created";
        public volatile String platOrderNo = "";
        public volatile String receipt = "";
        public volatile int prodNum = 1;

        Order(String orderNo, String prodId, String deviceId, JsonObject request) {
            this.orderNo = orderNo;
            this.prodId = prodId;
            this.deviceId = deviceId;
            this.request = request;
        }
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int next = 1;

    // ---- for tests ----

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized Order order(String orderNo) {
        return orders.get(orderNo);
    }

    /** A store payment that reached the server by its own way (e.g. a late purchase). */
    public synchronized void markPaid(String orderNo, String platOrderNo) {
        Order order = orders.get(orderNo);
        order.status = "paid";
        order.platOrderNo = platOrderNo;
    }

    /** The store refunded the order. */
    public synchronized void markRefund(String orderNo) {
        orders.get(orderNo).status = "refund";
    }

    // ---- answers ----

    synchronized StandInServer.Reply newOrder(StandInServer.Call call) {
        JsonObject in = call.json();
        if (in == null || !in.has("prodId")) {
            return answer("1001", "bad request");
        }
        String orderNo = "PO" + System.currentTimeMillis() + "-" + next++;
        orders.put(orderNo, new Order(orderNo, in.get("prodId").getAsString(), str(in, "deviceId"), in));
        JsonObject out = code("0000", "");
        out.addProperty("orderNo", orderNo);
        out.addProperty("orderSign", StandInCodec.sign(orderNo));
        return StandInServer.Reply.ok(out.toString());
    }

    synchronized StandInServer.Reply queryStatus(StandInServer.Call call) {
        JsonObject in = call.json();
        JsonArray result = new JsonArray();
        for (String orderNo : str(in, "orderNos").split(",")) {
            Order order = orders.get(orderNo.trim());
            if (order == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", order.orderNo);
            o.addProperty("prodId", order.prodId);
            o.addProperty("platStatus", "created".equals(order.status) ? "0" : "1");
            o.addProperty("platOrderNo", order.platOrderNo);
            o.addProperty("clientStatus", "delivered".equals(order.status) ? "1" : "0");
            o.addProperty("prodNum", order.prodNum);
            result.add(o);
        }
        JsonObject out = code("0000", "");
        out.add("result", result);
        return StandInServer.Reply.ok(out.toString());
    }

    synchronized StandInServer.Reply verify(StandInServer.Call call) {
        JsonObject in = call.json();
        if (in == null || !call.signed()) {
            return answer("1001", "bad sign");
        }
        Order order = orders.get(str(in, "orderNo"));
        if (order == null) {
            return answer("1002", "unknown order");
        }
        if (!"created".equals(order.status)) {
            return answer("1003", "order already verified");
        }
        if (!order.prodId.equals(str(in, "prodId"))) {
            return answer("1004", "product mismatch");
        }
        if (str(in, "receipt").isEmpty()) {
            return answer("1005", "no purchase token");
        }
        order.status = "paid";
        order.platOrderNo = str(in, "platOrderNo");
        order.receipt = str(in, "receipt");
        order.prodNum = in.has("prodNum") ? in.get("prodNum").getAsInt() : 1;
        return answer("0000", "");
    }

    synchronized StandInServer.Reply setStatus(StandInServer.Call call, String from, String to) {
        Order order = orders.get(str(call.json(), "orderNo"));
        if (order == null || !from.equals(order.status)) {
            return answer("1002", "no such order");
        }
        order.status = to;
        return answer("0000", "");
    }

    /** The orders of the asking device in one of the given states, as listFixOrder. */
    synchronized StandInServer.Reply list(StandInServer.Call call, String states, String action) {
        String deviceId = str(call.json(), "deviceId");
        JsonArray list = new JsonArray();
        for (Order order : orders.values()) {
            if (("," + states + ",").contains("," + order.status + ",") && order.deviceId.equals(deviceId)) {
                JsonObject o = new JsonObject();
                o.addProperty("action", action);
                o.addProperty("orderNo", order.orderNo);
                o.addProperty("prodId", order.prodId);
                o.addProperty("prodNum", order.prodNum);
                list.add(o);
            }
        }
        JsonObject out = code("0000", "");
        out.add("listFixOrder", list);
        return StandInServer.Reply.ok(out.toString());
    }

    private static StandInServer.Reply answer(String code, String msg) {
        return StandInServer.Reply.ok(code(code, msg).toString());
    }

    private static JsonObject code(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
