/*
 * Part of the stand-in for the product's own servers (see StandInServer): the product's own ad server
 * (biz "adsapi", paths ApiAdsServ/ads/get, /track and /img, dispatched by StandInServer), its bid server
 * (biz "adsbid", AdsBidServ/auction: the S2S and BKS auction), and the bidders' media and event URLs
 * (/ortb/media.mp4, /ortb/event). It holds no ads: each answer is built from the request (ad slot type,
 * API platform id, slot id and the number of ads asked for; the bidders with their material), with
 * images drawn on the fly and click targets that name a promoted package. Only the bidders of the
 * platforms that a test or the launcher priced (setBidPrice) get a bid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class StandInApiAdsServer {
    public static final String ADS_PATH = "/ApiAdsServ/ads/get";
    public static final String TRACK_PATH = "/ApiAdsServ/ads/track";
    public static final String IMAGE_PATH = "/ApiAdsServ/ads/img";
    public static final String VAST_MEDIA_PATH = "/ortb/media.mp4";
    public static final String VAST_EVENT_PATH = "/ortb/event";
    public static final String AUCTION_PATH = "/AdsBidServ/auction";
    /** The package name that the ads of a slot promote: PROMOTED_PACKAGE + "." + ad id. */
    public static final String PROMOTED_PACKAGE = "com.standin.promoted";

    private final Map<String, Double> bidPrices = new ConcurrentHashMap<>();
    private final AtomicInteger bidCount = new AtomicInteger();

    /** The price that the auction bids for the bidders of that platform (the ad config's bid platform id). */
    public void setBidPrice(int platformId, double price) {
        bidPrices.put(String.valueOf(platformId), price);
    }

    /**
     * {"bids":[...]}: a bid for each bidder of the request whose platform is priced, its markup a VAST
     * document for a video material (materialType 3), else HTML; win, loss and bill URLs at VAST_EVENT_PATH.
     */
    StandInServer.Reply auction(StandInServer.Call call) {
        String host = "http://" + call.headers.getFirst("Host");
        JsonArray bids = new JsonArray();
        for (Map.Entry<String, JsonElement> bidder : call.json().getAsJsonObject("bidders").entrySet()) {
            Double price = bidPrices.get(bidder.getKey());
            if (price == null) {
                continue;
            }
            JsonObject request = bidder.getValue().getAsJsonObject();
            String id = "bid" + bidCount.incrementAndGet() + "-" + bidder.getKey();
            String event = host + VAST_EVENT_PATH + "?id=" + id + "&e=";
            String markup = request.has("materialType") && request.get("materialType").getAsInt() == 3
                    ? vast(host, id, event)
                    : "<a href=\"https://landing.example/" + id + "\">ad " + id + "</a>";
            JsonObject bid = new JsonObject();
            bid.addProperty("platformId", bidder.getKey());
            bid.addProperty("price", price);
            bid.addProperty("bidId", id);
            bid.addProperty("adm", markup);
            bid.addProperty("payLoad", markup);
            bid.addProperty("nurl", event + "win");
            bid.addProperty("lurl", event + "loss&p=${AUCTION_PRICE}&seat=${AUCTION_SEAT_ID}");
            bid.addProperty("burl", event + "bill&p=${AUCTION_PRICE}");
            bids.add(bid);
        }
        JsonObject answer = new JsonObject();
        answer.add("bids", bids);
        return StandInServer.Reply.ok(answer.toString());
    }

    private static String vast(String host, String id, String event) {
        return "<VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine><AdSystem>standin</AdSystem><AdTitle>" + id + "</AdTitle>"
                + "<Error><![CDATA[" + event + "error&code=[ERRORCODE]]]></Error>"
                + "<Impression><![CDATA[" + event + "impression]]></Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:15</Duration><TrackingEvents>"
                + "<Tracking event=\"start\"><![CDATA[" + event + "start]]></Tracking>"
                + "<Tracking event=\"complete\"><![CDATA[" + event + "complete]]></Tracking>"
                + "</TrackingEvents><VideoClicks><ClickThrough>https://landing.example/" + id + "</ClickThrough></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + "<![CDATA[" + host + VAST_MEDIA_PATH + "?id=" + id + "]]></MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /** {"status":"success","type","apiId","adsinfo":[num ads]} for the slot that the request names. */
    StandInServer.Reply ads(StandInServer.Call call) {
        String type = call.param("type");
        String apiId = call.param("apiId");
        String locationId = call.param("locationId");
        if (type == null || apiId == null || locationId == null) {
            JsonObject fail = new JsonObject();
            fail.addProperty("status", "fail");
            fail.addProperty("msg", "type, apiId and locationId are required");
            return StandInServer.Reply.ok(fail.toString());
        }
        int num = call.param("num") == null ? 1 : Integer.parseInt(call.param("num"));
        boolean icon = "icon".equals(type);
        String host = "http://" + call.headers.getFirst("Host");
        JsonArray ads = new JsonArray();
        for (int i = 1; i <= num; i++) {
            String id = locationId + "-" + i;
            String pkg = PROMOTED_PACKAGE + ".a" + i;
            int w = icon ? 128 : 320;
            int h = icon ? 128 : 480;
            JsonObject ad = new JsonObject();
            ad.addProperty("id", id);
            ad.addProperty("title", "Ad " + i);
            ad.addProperty("text", type + " ad " + i + " of " + locationId);
            ad.addProperty("priority", i);
            ad.addProperty("w", w);
            ad.addProperty("h", h);
            String image = host + IMAGE_PATH + "?id=" + enc(id) + "&w=" + w + "&h=" + h;
            ad.addProperty(icon ? "url" : "img", image);
            JsonObject action = new JsonObject();
            action.addProperty("att", icon ? "3" : "1");
            action.addProperty("atu", "market://details?id=" + pkg);
            action.addProperty("dlpkg", pkg);
            ad.add("action", action);
            JsonObject tracking = new JsonObject();
            for (String event : new String[]{"imp", "clk"}) {
                JsonArray urls = new JsonArray();
                urls.add(host + TRACK_PATH + "?event=" + event + "&id=" + enc(id) + "&apiId=" + apiId);
                tracking.add(event, urls);
            }
            ad.add("tracking", tracking);
            ads.add(ad);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("type", type);
        answer.addProperty("apiId", Integer.parseInt(apiId));
        answer.add("adsinfo", ads);
        return StandInServer.Reply.ok(answer.toString());
    }

    /** A PNG of the asked size, its colour taken from the ad id. */
    StandInServer.Reply image(StandInServer.Call call) throws Exception {
        int w = Integer.parseInt(call.param("w"));
        int h = Integer.parseInt(call.param("h"));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(String.valueOf(call.param("id")).hashCode() | 0x404040).getRGB();
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return StandInServer.Reply.bytes("image/png", out.toByteArray());
    }

    /** The bytes of a video file named by the request (the player only needs them to be there). */
    StandInServer.Reply media(StandInServer.Call call) {
        String name = String.valueOf(call.param("id"));
        return StandInServer.Reply.bytes("video/mp4", ("ftypmp42 " + name).getBytes(StandardCharsets.UTF_8));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
