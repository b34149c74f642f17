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
 * Unity (642, group 1) and ironSource demand-only (647, group 2) in an ADV (adzUnionType 0) config: the
 * interstitial and the rewarded video load and show through the Unity adapters and their shown, closed and
 * rewarded callbacks reach the game; when Unity has no fill, the failure is reported and the video slot
 * falls through to ironSource, whose rewarded video (routed by instance id) the game shows next.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityIronSourceAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + slot(1, "INTERSTITAL", "i1") + "," + slot(4, "VIDEO", "v1") + "]}";

    private static String slot(int zoneType, String zkey, String adzId) {
        return "{\"zoneType\":" + zoneType + ",\"zkey\":\"" + zkey + "\",\"adzId\":\"" + adzId
                + "\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
                + "{\"platformId\":642,\"idVals\":\"unity-game,unity-" + adzId + "\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0},"
                + "{\"platformId\":647,\"idVals\":\"irs-app,irs-" + adzId + "\",\"priority\":2,\"groupId\":2,\"percent\":100,\"ensure\":0}]}";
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
    public void unityAdsReachTheGameAndANoFillFallsThroughToIronSource() throws Exception {
        UnityStandInSettings.fill = true;
        IronSourceStandInSettings.fill = false;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        GameEngine.startWithAdsConfig();

        // the game asks for both ads once the downloaded config has set up the slots
        AdvAdsManager manager = (AdvAdsManager) AdvAdsManager.getInstance();
        assertTrue(GameEngine.await(() -> manager.mIntersController != null && manager.mVideoController != null, 20000));
        GameEngine.passPlayTime();
        GameEngine.startInterstitialLoad();
        GameEngine.startVideoLoad();
        assertTrue(GameEngine.await(() -> GameActHelper.isInterstitialReadyStatic("level_end") && GameActHelper.isVideoReadyStatic(), 20000));

        // interstitial: shown and closed through the Unity adapter
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialResult"));
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertTrue(GameEngine.adsLog("642------Unity Interstitial onUnityAdsShowStart"));

        // video: watched to the end and rewarded through the Unity adapter; its reload gets no fill from Unity
        UnityStandInSettings.fill = false;
        IronSourceStandInSettings.fill = true;
        GameActHelper.showVideoStatic(0);
        String afterVideo = GameEngine.await("afterVideo");
        assertNotNull(afterVideo);
        assertTrue(afterVideo, afterVideo.contains("result=0"));
        assertTrue(GameEngine.adsLog("642------Unity Video video complete"));

        // the no fill is reported and the slot falls through to ironSource, whose video the game shows next
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("642------Unity Video onUnityAdsFailedToLoad"), 20000));
        assertTrue(GameEngine.await(GameActHelper::isVideoReadyStatic, 20000));
        ShadowLog.clear();
        GameActHelper.showVideoStatic(0);
        afterVideo = GameEngine.await("afterVideo");
        assertNotNull(afterVideo);
        assertTrue(afterVideo, afterVideo.contains("result=0"));
        assertTrue(GameEngine.adsLog("647------Ironsource Video onRewardedVideoAdRewarded:irs-v1"));
    }
}
