package com.common.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.chartboost.heliumsdk.HeliumStandInSettings;
import com.chartboost.sdk.ChartboostStandInSettings;
import com.common.common.helper.AdsManagerHelper;
import com.fyber.inneractive.sdk.external.FyberStandInSettings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ads.AdvAdsManager;
import server.StandInServer;

/**
 * Chartboost (709, waterfall) and Helium (128, C2S bidding) interstitials and the Fyber (678) banner in an
 * ADV (adzUnionType 0) config: when Chartboost has no fill the failure is reported and the slot falls
 * through to Helium, whose bid price reaches the game with its show and close, and whose bid request for
 * its Chartboost child reaches the ad report server; when Helium has no fill,
 * Chartboost's interstitial is the one shown; the Fyber banner loads and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartboostFyberAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":0,\"zkey\":\"BANNER\",\"adzId\":\"b1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
            + "{\"platformId\":678,\"idVals\":\"fyber-app,fyber-spot\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]},"
            + "{\"zoneType\":1,\"zkey\":\"INTERSTITAL\",\"adzId\":\"i1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,"
            + "\"bidTime0ut\":10,\"idsInfo\":["
            + "{\"platformId\":709,\"idVals\":\"cb-app,cb-sign,cb-location\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}],"
            + "\"bidIdsInfos\":[{\"platformId\":128,\"idVals\":\"helium-app,helium-sign,helium-placement\","
            + "\"virIds\":[{\"virId\":\"chartboost\",\"platformId\":709,\"adzPlat\":3,\"bidding\":1}]}]}]}";

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
        server.setAdsConfig(CONFIG);
        // no wait after a closed interstitial (the online interval chapin_time_v2): this test shows them back to back
        server.setOnlineParam("chapin_time_v2", "0");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void chartboostHeliumAndFyberAdsReachTheGame() throws Exception {
        ChartboostStandInSettings.fill = false;
        HeliumStandInSettings.fill = true;
        HeliumStandInSettings.price = 2.5;
        FyberStandInSettings.fill = true;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        GameEngine.startWithAdsConfig();
        assertTrue(GameEngine.awaitOnlineParam("chapin_time_v2", "0"));
        assertTrue(GameEngine.await(() -> ((AdvAdsManager) AdvAdsManager.getInstance()).mIntersController != null, 20000));
        GameEngine.passPlayTime();

        // the game's first show finds nothing loaded and starts the load; Chartboost has no fill: reported,
        // and the slot falls through to Helium's bid
        GameEngine.startInterstitialLoad();
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("DAUGroupController-inters- Bidding win：platId:128"), 20000));
        assertTrue(GameEngine.adsLog("709 ------ChartBoost Inters 请求失败"));
        assertTrue(GameActHelper.isInterstitialReadyStatic("level_end"));

        // the reload after this show gets no fill from Helium and a fill from Chartboost
        ChartboostStandInSettings.fill = true;
        HeliumStandInSettings.fill = false;
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialResult"));
        assertTrue(GameEngine.await(() -> GameEngine.engineLog("AdECPMCallBack", "ecpm=0.0025"), 10000));
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertTrue(GameEngine.adsLog("128------Helium C2S inter  onAdShown"));
        // Helium's bid request for its Chartboost child reached the ad report server, under Helium as parent
        assertTrue(GameEngine.await(() -> childBidRequest("709", "chartboost", "128"), 10000));

        // Helium's no-fill is reported as its load failure, not as a bid, and Chartboost's interstitial is the one shown next
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("709 ------ChartBoost Inters 请求成功")
                && GameEngine.adsLog("HeliumC2sInterstitialAdapter notifyRequestAdFail:CM_LOAD_FAILURE_NO_FILL"), 20000));
        assertFalse(GameEngine.adsLog(" Bidding 返回价格: 0.0 "));
        ShadowLog.clear();
        assertTrue(GameEngine.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), 20000));
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertTrue(GameEngine.adsLog("709 ------ChartBoost Inters onAdShown"));

        // the Fyber banner loads and shows: its show reaches the game as the banner's ecpm callback
        GameActHelper.showBannerStatic(1, false);
        assertTrue(GameEngine.await(() -> GameEngine.engineLog("AdECPMCallBack", "adzType=0"), 20000));
        assertTrue(GameEngine.adsLog("678------Fyber Banner onAdImpression"));
    }

    private static boolean childBidRequest(String platformId, String adIdVals, String pPlatId) {
        for (StandInServer.Event e : server.events("ads_up_event")) {
            if ("17".equals(e.param("upType")) && platformId.equals(e.param("platformId"))
                    && adIdVals.equals(e.param("adIdVals")) && pPlatId.equals(e.param("pPlatId"))
                    && "73".equals(e.param("isSubPlat"))) {
                return true;
            }
        }
        return false;
    }
}
