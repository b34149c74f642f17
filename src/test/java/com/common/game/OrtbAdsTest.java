package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ads.adapters.BannerAdapterBase2;
import com.ads.adapters.BaseInterstitialAdapter;
import com.ads.adapters.InterstitialVideoAdapter;
import com.ads.adapters.OrtbS2SVideoAdapter;
import com.ads.adapters.OrtbS2sBannerAdapter;
import com.ads.adapters.OrtbS2sInterBannerAdapter;
import com.ads.adapters.RewardVideoAdapterBase;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import bidding.BidResult;
import config.AdPlatConfig;
import config.BannerConfig;
import config.InterstitialConfig;
import config.VideoConfig;
import listener.AdContext;
import listener.AdCoreListener;
import listener.BannerListenerHolder;
import server.StandInApiAdsServer;
import server.StandInServer;
import view.BannerRootView;

/**
 * OpenRTB S2S ads and the own API's error path. No file names a bid server, so each OpenRTB adapter is driven
 * as BaseBidController drives an S2S winner: onBidResult with the bid's adm, handle(0), receiveBidResult(win),
 * then the show. The HTML banner and interstitial render the adm in their WebView; the VAST video parses the
 * adm, plays its media and fires impression, complete and the bid's win and bill URLs at the stand-in server.
 * A malformed answer of the own ad server and a malformed VAST are reported as load failures.
 * The ads show on the game screen, whose engine gets their eCPM callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class OrtbAdsTest {
    private static final StandInServer server = new StandInServer();
    private static final String HOST = "http://127.0.0.1:18080";
    private static final String EVENT = HOST + StandInApiAdsServer.VAST_EVENT_PATH + "?e=";
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = GameEngine.start();
        server.clearReceived();
    }

    @Test
    public void htmlBannerAndInterstitialRenderTheirMarkup() throws Exception {
        BannerRootView root = new BannerRootView(activity);
        activity.addContentView(root, new ViewGroup.LayoutParams(-1, -2));
        OrtbS2sBannerAdapter banner = new OrtbS2sBannerAdapter(root, activity, new BannerConfig(0, "BANNER"),
                platConfig(9101), bannerListener());
        banner.onBidResult(bid("9101", "<a href=\\\"https://landing.example/b\\\">banner ad</a>"));
        banner.handle(0);
        assertTrue(GameEngine.await(() -> events.contains("banner loaded"), 5000));
        banner.receiveBidResult(true, 1.5, "", new HashMap<>());
        banner.startShowAd();
        WebView bannerView = find(root, WebView.class);
        assertNotNull(bannerView);
        assertTrue(shadowOf(bannerView).getLastLoadDataWithBaseURL().data.contains("<a href=\"https://landing.example/b\">banner ad</a>"));
        shadowOf(bannerView).getWebViewClient().onPageFinished(bannerView, "about:blank");
        assertTrue(events.contains("banner shown"));

        OrtbS2sInterBannerAdapter inters = new OrtbS2sInterBannerAdapter(activity, new InterstitialConfig(1, "INTERSTITAL"),
                platConfig(9102), intersListener());
        inters.onBidResult(bid("9102", "<div id=\\\"ad\\\">interstitial ad</div>"));
        inters.handle(0);
        assertTrue(GameEngine.await(() -> events.contains("inters loaded"), 5000));
        inters.receiveBidResult(true, 1.5, "", new HashMap<>());
        inters.startShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        WebView intersView = find(activity.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(intersView).getLastLoadDataWithBaseURL().data.contains("<div id=\"ad\">interstitial ad</div>"));
        shadowOf(intersView).getWebViewClient().onPageFinished(intersView, "about:blank");
        assertTrue(events.contains("inters shown"));
        find((View) intersView.getParent(), android.widget.Button.class).performClick();
        assertTrue(events.contains("inters closed"));

        // the win and bill notices of both bids reach the bidder
        assertTrue(GameEngine.await(() -> eventCount("win") == 2 && eventCount("bill") == 2, 10000));
    }

    @Test
    public void vastVideoPlaysAndFiresItsTrackers() throws Exception {
        OrtbS2SVideoAdapter video = new OrtbS2SVideoAdapter(activity, new VideoConfig(4, "VIDEO"), platConfig(9103), videoListener());
        video.onBidResult(bid("9103", vast()));
        video.handle(0);
        assertTrue(GameEngine.await(() -> events.contains("video loaded"), 10000));
        assertEquals(1, server.calls(StandInApiAdsServer.VAST_MEDIA_PATH).size());
        video.receiveBidResult(true, 1.5, "", new HashMap<>());

        video.startShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        VideoView player = find(activity.getWindow().getDecorView(), VideoView.class);
        assertTrue(shadowOf(player).getVideoPath().endsWith(".mp4"));
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertTrue(events.contains("video started"));
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertTrue(events.contains("video rewarded"));
        find((View) player.getParent(), ImageView.class).performClick();
        assertTrue(events.contains("video closed"));

        assertTrue(GameEngine.await(() -> eventCount("impression") == 1 && eventCount("start") == 1
                && eventCount("complete") == 1 && eventCount("win") == 1 && eventCount("bill") == 1, 10000));
    }

    @Test
    public void malformedAnswersAreReportedAsLoadFailures() throws Exception {
        // the own ad server answers an interstitial request with broken JSON
        server.route(StandInApiAdsServer.ADS_PATH, call -> StandInServer.Reply.ok("{\"status\":\"success\",\"adsinfo\":[{"));
        InterstitialVideoAdapter api = new InterstitialVideoAdapter(activity, new InterstitialConfig(1, "INTERSTITAL"),
                platConfig(528), intersListener());
        api.handle(0);
        assertTrue(events.toString(), GameEngine.await(() -> events.contains("inters failed: 解析JSON错误"), 10000));
        assertFalse(api.isLoaded());

        // a VAST adm that is no VAST document fails once, without a retry
        OrtbS2SVideoAdapter video = new OrtbS2SVideoAdapter(activity, new VideoConfig(4, "VIDEO"), platConfig(9103), videoListener());
        video.onBidResult(bid("9103", "<VAST version=\\\"3.0\\\"><Ad><InLine>"));
        video.handle(0);
        assertTrue(events.toString(), GameEngine.await(() -> events.contains("video failed"), 10000));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(events, "video failed"));
        assertFalse(video.isLoaded());
    }

    private static AdPlatConfig platConfig(int platId) {
        AdPlatConfig config = new AdPlatConfig();
        config.platId = platId;
        config.adIdVals = "loc-" + platId;
        config.percent = 100;
        return config;
    }

    /** A bid as the S2S auction answers it, its adm escaped as in the bid response. */
    private static BidResult bid(String platId, String adm) {
        return new BidResult(platId, 1.5, "", adm, EVENT + "win", EVENT + "loss",
                EVENT + "bill&p=${AUCTION_PRICE}", "bid-" + platId);
    }

    private static String vast() {
        return "<VAST version=\\\"3.0\\\"><Ad id=\\\"v1\\\"><InLine><AdSystem>dsp</AdSystem><AdTitle>video</AdTitle>"
                + "<Error><![CDATA[" + EVENT + "error&code=[ERRORCODE]]]></Error>"
                + "<Impression><![CDATA[" + EVENT + "impression]]></Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:15</Duration><TrackingEvents>"
                + "<Tracking event=\\\"start\\\"><![CDATA[" + EVENT + "start]]></Tracking>"
                + "<Tracking event=\\\"complete\\\"><![CDATA[" + EVENT + "complete]]></Tracking>"
                + "</TrackingEvents><VideoClicks><ClickThrough>https://landing.example/v</ClickThrough></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\\\"progressive\\\" type=\\\"video/mp4\\\" width=\\\"640\\\" height=\\\"360\\\">"
                + "<![CDATA[" + HOST + StandInApiAdsServer.VAST_MEDIA_PATH + "?id=v1]]></MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private int eventCount(String event) {
        int count = 0;
        for (StandInServer.Call call : server.calls(StandInApiAdsServer.VAST_EVENT_PATH)) {
            if (event.equals(call.param("e"))) {
                count++;
            }
        }
        return count;
    }

    private BannerListenerHolder bannerListener() {
        return new BannerListenerHolder() {
            public void onBidPrice(BannerAdapterBase2 adapter) {
            }

            public void onReceiveAdSuccess(BannerAdapterBase2 adapter) {
                events.add("banner loaded");
            }

            public void onReceiveAdFailed(BannerAdapterBase2 adapter, String error) {
                events.add("banner failed: " + error);
            }

            public void onShowAd(BannerAdapterBase2 adapter) {
                events.add("banner shown");
            }

            public void onClickAd(BannerAdapterBase2 adapter) {
            }

            public void onCloseAd(BannerAdapterBase2 adapter) {
            }
        };
    }

    private AdContext intersListener() {
        return new AdContext() {
            public void onBidPrice(BaseInterstitialAdapter adapter) {
            }

            public void onReceiveAdSuccess(BaseInterstitialAdapter adapter) {
                events.add("inters loaded");
            }

            public void onReceiveAdFailed(BaseInterstitialAdapter adapter, String error) {
                events.add("inters failed: " + error);
            }

            public void onShowAd(BaseInterstitialAdapter adapter) {
                events.add("inters shown");
            }

            public void onClickAd(BaseInterstitialAdapter adapter) {
            }

            public void onCloseAd(BaseInterstitialAdapter adapter) {
                events.add("inters closed");
            }
        };
    }

    private AdCoreListener videoListener() {
        return new AdCoreListener() {
            public void onBidPrice(RewardVideoAdapterBase adapter) {
            }

            public void onVideoAdLoaded(RewardVideoAdapterBase adapter) {
                events.add("video loaded");
            }

            public void onVideoAdFailedToLoad(RewardVideoAdapterBase adapter, String error) {
                events.add("video failed");
            }

            public void onVideoStarted(RewardVideoAdapterBase adapter) {
                events.add("video started");
            }

            public void onVideoCompleted(RewardVideoAdapterBase adapter) {
            }

            public void onVideoRewarded(RewardVideoAdapterBase adapter, String type) {
                events.add("video rewarded");
            }

            public void onVideoAdClicked(RewardVideoAdapterBase adapter) {
            }

            public void onVideoAdClosed(RewardVideoAdapterBase adapter) {
                events.add("video closed");
            }
        };
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
