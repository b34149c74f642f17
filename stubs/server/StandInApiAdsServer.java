/*
 * Part of the stand-in for the product's own servers (see StandInServer): the product's own ad server
 * (biz "adsapi", paths ApiAdsServ/ads/get, /track and /img, dispatched by StandInServer), and the media
 * and event URLs of an OpenRTB video ad (/ortb/media.mp4, /ortb/event). It holds no ads: each answer is
 * built from the request (ad slot type, API platform id, slot id and the number of ads asked for),
 * with images drawn on the fly and click targets that name a promoted package.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class StandInApiAdsServer {
    public static final String ADS_PATH = "/ApiAdsServ/ads/get";
    public static final String TRACK_PATH = "/ApiAdsServ/ads/track";
    public static final String IMAGE_PATH = "/ApiAdsServ/ads/img";
    public static final String VAST_MEDIA_PATH = "/ortb/media.mp4";
    public static final String VAST_EVENT_PATH = "/ortb/event";
    /** The package name that the ads of a slot promote: PROMOTED_PACKAGE + "." + ad id. */
    public static final String PROMOTED_PACKAGE = "com.standin.promoted";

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
