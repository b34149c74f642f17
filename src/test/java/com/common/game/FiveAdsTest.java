package com.common.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinStandInSettings;
import com.common.common.helper.AdsManagerHelper;
import com.elvovia.ad.FiveAd;
import com.elvovia.ad.FiveAdErrorCode;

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
 * FIVE / LINE (platform 141) in an ADV (adzUnionType 0) config: the interstitial, the rewarded video and
 * the banner load and show through the FIVE adapters and their callbacks reach the game; when FIVE has no
 * fill, the failure is reported and the video slot falls through to MAX (group 2).
 */
@RunWith(RobolectricTestRunner.class)
public class FiveAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + slot(0, "BANNER", "b1") + "," + slot(1, "INTERSTITAL", "i1") + "," + slot(4, "VIDEO", "v1") + "]}";

    private static String slot(int zoneType, String zkey, String adzId) {
        return "{\"zoneType\":" + zoneType + ",\"zkey\":\"" + zkey + "\",\"adzId\":\"" + adzId
                + "\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
                + "{\"platformId\":141,\"idVals\":\"five-app," + adzId + "-slot\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}"
                + (zoneType == 0 ? "" : ",{\"platformId\":760,\"idVals\":\"max-" + adzId + "\",\"priority\":2,\"groupId\":2,\"percent\":100,\"ensure\":0}")
                + "]}";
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
    public void fiveAdsReachTheGameAndANoFillFallsThrough() throws Exception {
        FiveAd.loadError = null;
        AppLovinStandInSettings.fill = true;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        GameEngine.startWithAdsConfig();
        assertTrue(GameEngine.await(() -> ((AdvAdsManager) AdvAdsManager.getInstance()).mIntersController != null, 20000));
        GameEngine.passPlayTime();

        // the game's first interstitial show and its video request start the loads; the interstitial is
        // shown and closed through FIVE
        GameEngine.startInterstitialLoad();
        GameEngine.startVideoLoad();
        assertTrue(GameEngine.await(() -> GameActHelper.isInterstitialReadyStatic("level_end") && GameActHelper.isVideoReadyStatic(), 20000));
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialResult"));
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertTrue(GameEngine.adsLog("141------Line Inters"));

        // video: rewarded through FIVE; the reload after it gets no fill from FIVE
        FiveAd.loadError = FiveAdErrorCode.NO_FILL;
        GameActHelper.showVideoStatic(0);
        String afterVideo = GameEngine.await("afterVideo");
        assertNotNull(afterVideo);
        assertTrue(afterVideo, afterVideo.contains("result=0"));
        assertTrue(GameEngine.adsLog("141------Line Video onReward"));

        // the no fill is reported and the slot falls through to MAX, whose video the game shows next
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("141------Line Video onFiveAdLoadError: NO_FILL"), 20000));
        assertTrue(GameEngine.await(GameActHelper::isVideoReadyStatic, 20000));
        ShadowLog.clear();
        GameActHelper.showVideoStatic(0);
        afterVideo = GameEngine.await("afterVideo");
        assertNotNull(afterVideo);
        assertTrue(afterVideo, afterVideo.contains("result=0"));
        assertFalse(GameEngine.adsLog("141------Line Video onImpression"));

        // banner: loads and shows through FIVE; its show reaches the game as the banner's ecpm callback
        FiveAd.loadError = null;
        GameActHelper.showBannerStatic(1, false);
        assertTrue(GameEngine.await(() -> GameEngine.engineLog("AdECPMCallBack", "adzType=0"), 20000));
        assertTrue(GameEngine.adsLog("141------Line Banner onImpression"));
    }
}
