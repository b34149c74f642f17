package com.common.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinStandInSettings;
import com.common.common.helper.AdsManagerHelper;
import com.mbridge.msdk.MintegralStandInSettings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Mintegral in an ADV (adzUnionType 0) config: the interstitial (661), the interstitial video in the video
 * slot (241) and the banner (661) load and show through the Mintegral adapters and their callbacks reach
 * the game; when Mintegral has no fill, the failure is reported and the interstitial falls through to MAX.
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + slot(0, "BANNER", "b1", 661) + "," + slot(1, "INTERSTITAL", "i1", 661) + ","
            + slot(4, "VIDEO", "v1", 241) + "]}";

    private static String slot(int zoneType, String zkey, String adzId, int platId) {
        return "{\"zoneType\":" + zoneType + ",\"zkey\":\"" + zkey + "\",\"adzId\":\"" + adzId
                + "\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
                + "{\"platformId\":" + platId + ",\"idVals\":\"mtg-app,mtg-key,mtg-" + adzId + "\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}"
                + (zoneType != 1 ? "" : ",{\"platformId\":760,\"idVals\":\"max-" + adzId + "\",\"priority\":2,\"groupId\":2,\"percent\":100,\"ensure\":0}")
                + "]}";
    }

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
    public void mintegralAdsReachTheGameAndANoFillFallsThrough() throws Exception {
        MintegralStandInSettings.fill = true;
        AppLovinStandInSettings.fill = true;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        GameEngine.startWithAdsConfig();
        assertTrue(GameEngine.awaitOnlineParam("chapin_time_v2", "0"));
        GameEngine.passPlayTime();

        // the game's first calls find nothing loaded and start the loads through Mintegral
        GameEngine.startVideoLoad();
        GameEngine.startInterstitialLoad();
        assertTrue(GameEngine.await(() -> GameActHelper.isInterstitialReadyStatic("level_end") && GameActHelper.isVideoReadyStatic(), 20000));

        // Mintegral stops filling: the interstitial shows and closes, its reload fails and falls through to MAX
        MintegralStandInSettings.fill = false;
        AppLovinStandInSettings.revenue = 0.0042;
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertTrue(GameEngine.adsLog("661------Mintegral New Inters id: ", "onAdShow"));
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("661------Mintegral New Inters id: ", "onResourceLoadFail"), 20000));
        assertTrue(GameEngine.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), 20000));
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.awaitLog(GameEngine.TAG, "AdECPMCallBack:{adzType=1, ecpm=0.0042"));

        // the interstitial video (241) plays in the video slot and rewards the game
        GameActHelper.showVideoStatic(0);
        String afterVideo = GameEngine.await("afterVideo");
        assertNotNull(afterVideo);
        assertTrue(afterVideo, afterVideo.contains("result=0"));
        assertTrue(GameEngine.adsLog("241------Mintegral Inters To Video onAdShow", ""));

        // the banner loads and shows through Mintegral; its impression reaches the game
        MintegralStandInSettings.fill = true;
        GameActHelper.showBannerStatic(1, false);
        assertNotNull(GameEngine.awaitLog(GameEngine.TAG, "AdECPMCallBack:{adzType=0"));
        assertTrue(GameEngine.adsLog("661------Mintegral Banner id: ", "onLogImpression"));
    }
}
