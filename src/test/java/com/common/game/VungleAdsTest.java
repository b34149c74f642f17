package com.common.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinStandInSettings;
import com.common.common.helper.AdsManagerHelper;
import com.vungle.ads.VungleStandInSettings;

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
 * Vungle (platform 111) in an ADV (adzUnionType 0) config: the interstitial and the rewarded video load and
 * show through the Vungle adapters and their shown, closed and rewarded callbacks reach the game; when
 * Vungle has no fill, the failure is reported and the video slot falls through to MAX (group 2).
 */
@RunWith(RobolectricTestRunner.class)
public class VungleAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + slot(1, "INTERSTITAL", "i1") + "," + slot(4, "VIDEO", "v1") + "]}";

    private static String slot(int zoneType, String zkey, String adzId) {
        return "{\"zoneType\":" + zoneType + ",\"zkey\":\"" + zkey + "\",\"adzId\":\"" + adzId
                + "\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
                + "{\"platformId\":111,\"idVals\":\"vungle-app," + adzId + "-placement\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0},"
                + "{\"platformId\":760,\"idVals\":\"max-" + adzId + "\",\"priority\":2,\"groupId\":2,\"percent\":100,\"ensure\":0}]}";
    }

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
    public void vungleAdsReachTheGameAndANoFillFallsThrough() throws Exception {
        VungleStandInSettings.fill = true;
        AppLovinStandInSettings.fill = false;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        GameEngine.startWithAdsConfig();
        AdvAdsManager manager = (AdvAdsManager) AdvAdsManager.getInstance();
        assertTrue(GameEngine.await(() -> manager.mIntersController != null && manager.mVideoController != null, 20000));

        GameEngine.passPlayTime();

        // the game's first calls find nothing loaded and start the loads
        GameEngine.startInterstitialLoad();
        GameEngine.startVideoLoad();
        assertTrue(GameEngine.await(() -> GameActHelper.isInterstitialReadyStatic("level_end") && GameActHelper.isVideoReadyStatic(), 20000));

        // interstitial: shown and closed through the Vungle adapter
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialResult"));
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertTrue(GameEngine.adsLog("111------Vungle Interstitial onAdImpression"));

        // video: rewarded through the Vungle adapter; the reload after it gets no fill from Vungle
        VungleStandInSettings.fill = false;
        AppLovinStandInSettings.fill = true;
        GameActHelper.showVideoStatic(0);
        String afterVideo = GameEngine.await("afterVideo");
        assertNotNull(afterVideo);
        assertTrue(afterVideo, afterVideo.contains("result=0"));
        assertTrue(GameEngine.adsLog("111------Vungle Video onAdRewarded"));

        // the no fill is reported and the slot falls through to MAX, whose video the game shows next
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("111------Vungle Video onAdFailedToLoad No fill"), 20000));
        assertTrue(GameEngine.await(GameActHelper::isVideoReadyStatic, 20000));
        ShadowLog.clear();
        GameActHelper.showVideoStatic(0);
        afterVideo = GameEngine.await("afterVideo");
        assertNotNull(afterVideo);
        assertTrue(afterVideo, afterVideo.contains("result=0"));
        assertTrue(GameEngine.adsLog("760------Max Video startShowAd"));
        assertFalse(GameEngine.adsLog("111------Vungle Video onAdImpression"));
    }
}
