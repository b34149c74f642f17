package com.common.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.common.common.helper.AdsManagerHelper;
import com.ironsource.mediationsdk.IronSourceStandInSettings;
import com.unity3d.ads.UnityStandInSettings;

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
 * ironSource LevelPlay (C2S bidding, 235) beside Unity (642) in an ADV config: Unity has no fill, which is
 * reported, and both slots fall through to ironSource's bid; the game's shows reach the engine with the
 * ironSource revenue as ecpm, the interstitial's price reaches the ad report server, and the video rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceC2SAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + slot(1, "INTERSTITAL", "i1") + "," + slot(4, "VIDEO", "v1") + "]}";

    private static String slot(int zoneType, String zkey, String adzId) {
        return "{\"zoneType\":" + zoneType + ",\"zkey\":\"" + zkey + "\",\"adzId\":\"" + adzId
                + "\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"bidTime0ut\":10,\"idsInfo\":["
                + "{\"platformId\":642,\"idVals\":\"unity-game,unity-" + adzId + "\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}],"
                + "\"bidIdsInfos\":[{\"platformId\":235,\"idVals\":\"irs-app,irs-" + adzId + "\"}]}";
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
    public void ironSourceBidsShowWithTheirPriceAfterUnityFails() throws Exception {
        UnityStandInSettings.fill = false;
        IronSourceStandInSettings.fill = true;
        IronSourceStandInSettings.revenue = 0.004;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        GameEngine.startWithAdsConfig();
        AdvAdsManager manager = (AdvAdsManager) AdvAdsManager.getInstance();
        assertTrue(GameEngine.await(() -> manager.mIntersController != null && manager.mVideoController != null, 20000));
        GameEngine.passPlayTime();

        // the game's first asks start the loads: Unity's no fill is reported and ironSource's bids win
        GameEngine.startInterstitialLoad();
        GameEngine.startVideoLoad();
        assertTrue(GameEngine.await(() -> GameActHelper.isInterstitialReadyStatic("level_end") && GameActHelper.isVideoReadyStatic(), 20000));
        assertTrue(GameEngine.adsLog("642------Unity Interstitial onUnityAdsFailedToLoad"));
        assertTrue(GameEngine.adsLog("DAUGroupController-inters- Bidding win：platId:235"));

        // interstitial: shown and closed, its revenue reaches the game and its price the ad report server
        ShadowLog.clear();
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialResult"));
        assertTrue(GameEngine.await(() -> GameEngine.engineLog("AdECPMCallBack", "ecpm=0.004"), 10000));
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertTrue(GameEngine.await(IronSourceC2SAdsTest::priceReported, 10000));

        // video: shown and rewarded through the C2S rewarded adapter
        GameActHelper.showVideoStatic(0);
        String afterVideo = GameEngine.await("afterVideo");
        assertNotNull(afterVideo);
        assertTrue(afterVideo, afterVideo.contains("result=0"));
        assertTrue(GameEngine.adsLog("235------Ironsource C2S Video  onAdRewarded"));
    }

    private static boolean priceReported() {
        for (StandInServer.Event e : server.events("ads_up_event")) {
            if ("22".equals(e.param("upType")) && "235".equals(e.param("platformId")) && "1".equals(e.param("adzType"))) {
                return true;
            }
        }
        return false;
    }
}
