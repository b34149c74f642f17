package com.common.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinStandInSettings;
import com.common.common.helper.AdsManagerHelper;
import com.dravivan.sdk.core.DravivanStandInSettings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads2.AdsFacade;
import server.StandInServer;

/**
 * Dravivan (plats 258, 259) in an ADV config: its interstitial, rewarded video and native banner load through the Dravivan SDK
 * and the game's show calls reach the engine; when Dravivan stops filling, the interstitial's reload
 * falls through to the next platform (MAX, 760).
 */
@RunWith(RobolectricTestRunner.class)
public class DravivanAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":1,\"zkey\":\"INTERSTITAL\",\"adzId\":\"i1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
            + "{\"platformId\":258,\"idVals\":\"app-1,p-inters\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0},"
            + "{\"platformId\":760,\"idVals\":\"max-inters\",\"priority\":2,\"groupId\":2,\"percent\":100,\"ensure\":0}]},"
            + "{\"zoneType\":4,\"zkey\":\"VIDEO\",\"adzId\":\"v1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
            + "{\"platformId\":258,\"idVals\":\"app-1,p-video\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]},"
            + "{\"zoneType\":0,\"zkey\":\"BANNER\",\"adzId\":\"b1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
            + "{\"platformId\":259,\"idVals\":\"app-1,p-banner\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]}]}";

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
    public void dravivanAdsShowAndAFailedLoadFallsThrough() throws Exception {
        DravivanStandInSettings.fill = true;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        GameEngine.startWithAdsConfig();
        assertTrue(GameEngine.awaitOnlineParam("chapin_time_v2", "0"));
        GameEngine.passPlayTime();

        // the game's first calls find nothing loaded and start the loads
        GameEngine.startVideoLoad();
        GameEngine.startInterstitialLoad();
        assertTrue(GameEngine.await(() -> AdsFacade.getInstance().isVideoReady(), 20000));
        assertTrue(GameEngine.await(() -> AdsFacade.getInstance().isInterstitialReady("level_end", "0"), 20000));

        // Dravivan stops filling: after the shown interstitial closes, its reload falls through to MAX
        DravivanStandInSettings.fill = false;
        AppLovinStandInSettings.revenue = 0.0042;
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertTrue(GameEngine.await(() -> AdsFacade.getInstance().isInterstitialReady("level_end", "0"), 20000));
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.awaitLog(GameEngine.TAG, "AdECPMCallBack:{adzType=1, ecpm=0.0042"));

        assertTrue(GameActHelper.playVideoStatic(true, "reward"));
        assertNotNull(GameEngine.await("afterVideo"));

        // the native banner (plat 259) renders into the banner slot and its display reaches the game
        DravivanStandInSettings.fill = true;
        GameActHelper.showBannerStatic(1, false);
        assertNotNull(GameEngine.awaitLog(GameEngine.TAG, "AdECPMCallBack:{adzType=0"));
    }
}
