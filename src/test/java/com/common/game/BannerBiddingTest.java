package com.common.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinStandInSettings;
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
 * The ADV banner (BannerController) weighs its OpenRTB bid (9103) against its waterfall (AppLovin, 0.002):
 * the preload on the game screen keeps the higher one unshown until the game's show call, then shows it; a
 * shown banner is requested again after its refresh time, and the bid that now pays less loses to the
 * waterfall. Winner and loser hear the result through the bid's win and loss notices.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerBiddingTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":0,\"zkey\":\"BANNER\",\"adzId\":\"b1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"banRefreshTime\":2,"
            + "\"bidTime0ut\":5,\"bidIdsInfos\":[{\"platformId\":9103,\"idVals\":\"ortb-9103\",\"openRtb\":1,\"materialType\":1,\"floorPrice\":0}],"
            + "\"idsInfo\":[{\"platformId\":760,\"idVals\":\"max-b1\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]}]}";

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
        server.setAdsConfig(CONFIG);
        server.apiAds.setBidPrice(9103, 2.0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theHigherPriceShowsOnTheGamesCallAndOnEachRefresh() throws Exception {
        AppLovinStandInSettings.fill = true;
        AppLovinStandInSettings.revenue = 0.002;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        Activity activity = GameEngine.startWithAdsConfig();

        // the preload: the bid wins over the waterfall, and nothing is shown before the game asks
        assertTrue(GameEngine.await(() -> notices("win") == 1 && GameEngine.adsLog("9103------Ortb S2S banner  广告开始"), 20000));
        GameEngine.await(() -> false, 1000);
        assertFalse(GameEngine.engineLog("AdECPMCallBack", "adzType=0"));
        assertNull(GameEngine.find(activity.getWindow().getDecorView(), WebView.class));

        // the game's show: the kept bid's markup goes to the banner's WebView
        GameActHelper.showBannerStatic(1);
        assertTrue(GameEngine.await(() -> GameEngine.find(activity.getWindow().getDecorView(), WebView.class) != null, 10000));
        WebView web = GameEngine.find(activity.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("-9103\">ad bid"));

        // the refresh: the bid now pays less than the waterfall, which shows; the bid hears it lost
        server.apiAds.setBidPrice(9103, 0.001);
        assertTrue(GameEngine.await(() -> notices("loss") == 1 && GameEngine.find(activity.getWindow().getDecorView(), MaxAdView.class) != null, 20000));
        assertTrue(GameEngine.await(() -> GameEngine.engineLog("AdECPMCallBack", "adzType=0, ecpm=0.002"), 10000));
    }

    /** The notices of 9103's bids that reached the bidder's event URL. */
    private static int notices(String event) {
        int count = 0;
        for (StandInServer.Call call : server.calls(StandInApiAdsServer.VAST_EVENT_PATH)) {
            if (event.equals(call.param("e")) && String.valueOf(call.param("id")).endsWith("-9103")) {
                count++;
            }
        }
        return count;
    }
}
