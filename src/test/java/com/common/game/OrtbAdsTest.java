package com.common.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.common.common.helper.AdsManagerHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInApiAdsServer;
import server.StandInServer;

/**
 * OpenRTB S2S ads through the remote auction, from the game's calls: the bid controllers post their bidders
 * to the bid server (stand-in), which bids for the priced platforms only (interstitial HTML 9102 and VAST
 * video 9103, not HTML 9104). The winners load the bids' markup and show on the game's calls: the HTML in a
 * WebView, the VAST's media in the player, firing impression, start and complete; each bid's win and bill
 * notices reach the bidder. A broken VAST in the video's next auction fails its load once, without a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class OrtbAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + slot(1, "INTERSTITAL", "i1", bidder(9102, 1) + "," + bidder(9104, 1)) + ","
            + slot(4, "VIDEO", "v1", bidder(9103, 3)) + "]}";

    private static String slot(int zoneType, String zkey, String adzId, String bidders) {
        return "{\"zoneType\":" + zoneType + ",\"zkey\":\"" + zkey + "\",\"adzId\":\"" + adzId
                + "\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"bidTime0ut\":5,\"bidIdsInfos\":[" + bidders + "]}";
    }

    private static String bidder(int platformId, int materialType) {
        return "{\"platformId\":" + platformId + ",\"idVals\":\"ortb-" + platformId + "\",\"openRtb\":1,\"materialType\":"
                + materialType + ",\"floorPrice\":0}";
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
        server.setAdsConfig(CONFIG);
        server.apiAds.setBidPrice(9102, 1.5);
        server.apiAds.setBidPrice(9103, 2.0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pricedBiddersWinTheAuctionAndShowTheirMarkup() throws Exception {
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        Activity activity = GameEngine.startWithAdsConfig();
        GameEngine.passPlayTime();

        // the game's first calls find nothing loaded and start the auctions
        GameEngine.startInterstitialLoad();
        GameEngine.startVideoLoad();
        assertTrue(GameEngine.await(() -> GameActHelper.isInterstitialReadyStatic("level_end") && GameActHelper.isVideoReadyStatic(), 20000));
        String bidders = server.calls(StandInApiAdsServer.AUCTION_PATH).toString();
        assertTrue(bidders, bidders.contains("\"9104\":{") && bidders.contains("\"9102\":{") && bidders.contains("\"9103\":{"));

        // interstitial: the 9102 bid's HTML in its WebView, closed back to the game
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = GameEngine.find(activity.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("-9102\">ad bid"));
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        GameEngine.find((View) web.getParent(), Button.class).performClick();
        assertNotNull(GameEngine.await("showInterstitialClose"));

        // video: the 9103 bid's VAST media plays to the reward; the next auction's VAST is broken
        server.route(StandInApiAdsServer.AUCTION_PATH, call -> StandInServer.Reply.ok(
                "{\"bids\":[{\"platformId\":\"9103\",\"price\":2,\"adm\":\"<VAST version=\\\"3.0\\\"><Ad><InLine>\"}]}"));
        GameActHelper.showVideoStatic(0);
        shadowOf(Looper.getMainLooper()).idle();
        VideoView player = GameEngine.find(activity.getWindow().getDecorView(), VideoView.class);
        assertTrue(shadowOf(player).getVideoPath().endsWith(".mp4"));
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        GameEngine.find((View) player.getParent(), ImageView.class).performClick();
        String afterVideo = GameEngine.await("afterVideo");
        assertTrue(afterVideo, afterVideo.contains("result=0"));

        assertTrue(GameEngine.await(() -> events("9102", "win") == 1 && events("9102", "bill") == 1 && events("9103", "win") == 1
                && events("9103", "bill") == 1 && events("9103", "impression") == 1 && events("9103", "start") == 1
                && events("9103", "complete") == 1, 10000));
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("9103------Ortb S2S Video onAdFail"), 20000));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GameEngine.adsLog("9103------Ortb S2S Video retry"));
        assertFalse(GameActHelper.isVideoReadyStatic());
    }

    /** The notices of that bidder's bids that reached the bidder's event URL. */
    private static int events(String platformId, String event) {
        int count = 0;
        for (StandInServer.Call call : server.calls(StandInApiAdsServer.VAST_EVENT_PATH)) {
            if (event.equals(call.param("e")) && String.valueOf(call.param("id")).endsWith("-" + platformId)) {
                count++;
            }
        }
        return count;
    }
}
