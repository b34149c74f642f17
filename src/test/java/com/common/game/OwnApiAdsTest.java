package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.common.helper.AdsManagerHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import apiview.InterstitialView;
import ads.AdvAdsManager;
import ads2.AdsFacade;
import server.StandInApiAdsServer;
import server.StandInServer;

/**
 * The product's own API ads (platform 528) of an ADV config: the icon wall loads its list from the own ad
 * server and shows as a grid whose click opens the market link and reaches the game; a feed ad of the native
 * slot loads for the game's widget and shows in it, its impression and click tracked at the server and the click
 * opening its link; the API interstitial loads its ad and image, shows on the game's call (impression tracked at
 * the server) and closes to the game. A malformed answer of the own ad
 * server fails the interstitial's reload and the next feed load.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnApiAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":1,\"zkey\":\"INTERSTITAL\",\"adzId\":\"i1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,"
            + "\"idsInfo\":[{\"platformId\":528,\"idVals\":\"inters-loc\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]},"
            + "{\"zoneType\":7,\"zkey\":\"ICON\",\"adzId\":\"c1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,"
            + "\"idsInfo\":[{\"platformId\":528,\"idVals\":\"icon-loc\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]},"
            + "{\"zoneType\":3,\"zkey\":\"NATIVE\",\"adzId\":\"n1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,"
            + "\"idsInfo\":[{\"platformId\":528,\"idVals\":\"feed-loc\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]}]}";

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
        server.setAdsConfig(CONFIG);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void iconWallFeedWidgetAndApiInterstitialLoadShowAndReachTheGame() throws Exception {
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        Activity activity = GameEngine.startWithAdsConfig();
        AdvAdsManager manager = (AdvAdsManager) AdvAdsManager.getInstance();
        assertTrue(GameEngine.await(() -> manager.mIntersController != null && manager.mIconController != null, 20000));
        GameEngine.passPlayTime();

        // the game's first calls find nothing loaded and start the loads from the own ad server
        GameEngine.startInterstitialLoad();
        GameActHelper.showIconAds();
        assertTrue(GameEngine.await(() -> AdsFacade.getInstance().isIconReady()
                && AdsFacade.getInstance().isInterstitialReady("level_end", "0"), 20000));
        StandInServer.Call iconRequest = null;
        for (StandInServer.Call call : server.calls(StandInApiAdsServer.ADS_PATH)) {
            if ("icon".equals(call.param("type"))) {
                iconRequest = call;
            }
        }
        assertNotNull(iconRequest);
        assertEquals("28", iconRequest.param("apiId"));
        assertEquals("icon-loc", iconRequest.param("locationId"));

        // icon wall: a grid of the server's icons; a click opens the first icon's market link
        GameActHelper.showIconAds();
        RecyclerView grid = GameEngine.find(activity.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(grid);
        layout(activity);
        assertEquals(6, grid.getAdapter().getItemCount());
        View icon = findClickable(grid.getChildAt(0));
        assertNotNull(icon);
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        icon.performClick();
        Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + StandInApiAdsServer.PROMOTED_PACKAGE + ".a1", market.getDataString());
        assertNotNull(GameEngine.await("adsClickCallback"));

        // feed ad: the game places a widget, loads the scene's feed ads from the own ad server and shows one in it
        int widget = GameActHelper.createAdsWidget();
        GameActHelper.setAdsWidgetRectNew(widget, "feed", 0, 100, 600, 200);
        assertEquals(1, GameActHelper.loadAdsNew(1, 2, 3));
        assertTrue(GameEngine.await(() -> GameActHelper.getAdsStatusStatic(2, 3) == 2, 20000));
        StandInServer.Call feedRequest = server.calls(StandInApiAdsServer.ADS_PATH).stream()
                .filter(call -> "feeds".equals(call.param("type"))).findFirst().get();
        assertEquals("28 feed-loc", feedRequest.param("apiId") + " " + feedRequest.param("locationId"));
        GameActHelper.showAds(widget, 2, 3);
        ArrayList<View> shown = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(shown, "feed", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("Ad 1", ((TextView) ((ViewGroup) shown.get(0)).getChildAt(0)).getText().toString());
        // its impression and click reach the own ad server's trackers, and the click opens its link
        assertTrue(GameEngine.await(() -> tracked("imp", "feed-loc-1"), 10000));
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        shown.get(0).performClick();
        assertEquals("market://details?id=" + StandInApiAdsServer.PROMOTED_PACKAGE + ".a1",
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(GameEngine.await(() -> tracked("clk", "feed-loc-1"), 10000));

        // API interstitial: shown on the game's call, impression tracked, closed back to the game
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialResult"));
        InterstitialView inters = GameEngine.find(activity.getWindow().getDecorView(), InterstitialView.class);
        assertNotNull(inters);
        assertTrue(GameEngine.await(() -> tracked("imp", "inters-loc-1"), 10000));
        server.route(StandInApiAdsServer.ADS_PATH, call -> StandInServer.Reply.ok("{\"status\":\"success\",\"adsinfo\":[{"));
        inters.getChildAt(1).performClick();
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertFalse(inters.isAttachedToWindow());

        // the own ad server answers broken JSON: the interstitial's reload and the next feed load fail
        assertNotNull(GameEngine.awaitLog("DBT-ADS", "528---Api Video Inters---请求失败 解析JSON错误"));
        assertEquals(1, GameActHelper.loadAdsNew(1, 2, 4));
        assertTrue(GameEngine.await(() -> GameActHelper.getAdsStatusStatic(2, 4) == 3, 20000));
    }

    private static boolean tracked(String event, String id) {
        return server.calls(StandInApiAdsServer.TRACK_PATH).stream()
                .anyMatch(call -> event.equals(call.param("event")) && id.equals(call.param("id")));
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static View findClickable(View view) {
        if (view == null || view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findClickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
