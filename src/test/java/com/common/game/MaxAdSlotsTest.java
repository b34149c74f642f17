package com.common.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinStandInSettings;
import com.common.common.helper.AdsManagerHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads2.AdsFacade;
import server.StandInServer;

/**
 * The other slots of a MAX (adzUnionType 3) config: the banner, the hot splash, the game-play interstitial,
 * the custom and the rewarded video load
 * through the AppLovin SDK from the game's calls, their show, reward and revenue reach the game, and a load
 * that MAX fails is reported to the ad server as a failed request.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxAdSlotsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + slot(0, "BANNER", "b1") + "," + slot(4, "VIDEO", "v1") + "," + slot(2, "SPLASH2", "s2")
            + "," + slot(1, "INTERSTITAL5", "i5") + "," + slot(4, "VIDEO3", "v3") + "]}";

    private static String slot(int zoneType, String zkey, String adzId) {
        return "{\"zoneType\":" + zoneType + ",\"zkey\":\"" + zkey + "\",\"adzId\":\"" + adzId + "\",\"jhType\":3,"
                + "\"jhId\":\"max-" + adzId + "\",\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
                + "{\"platformId\":760,\"idVals\":\"max-" + adzId + "\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]}";
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
        server.setAdsConfig(CONFIG);
        // no wait between full-screen ads (the online interval chapin_time_v2): the hot splash shows on the first return
        server.setOnlineParam("chapin_time_v2", "0");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void maxBannerVideoAndHotSplashReachTheGameAndANoFillIsReported() throws Exception {
        AppLovinStandInSettings.fill = true;
        AppLovinStandInSettings.revenue = 0.0042;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        Activity activity = GameEngine.startWithAdsConfig();
        assertTrue(GameEngine.awaitOnlineParam("chapin_time_v2", "0"));
        GameEngine.passPlayTime();

        // banner: shown at the bottom once MAX fills it; its revenue reaches the game
        GameActHelper.showBannerStatic(1);
        assertTrue(GameEngine.await(() -> shownBanner(activity.getWindow().getDecorView()), 20000));
        String ecpm = GameEngine.await("AdECPMCallBack");
        assertTrue(ecpm, ecpm.contains("adzType=0") && ecpm.contains("ecpm=0.0042"));

        // hot splash: loaded in the background, shown when the player comes back from the home screen
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("MaxAppOpenAdManager HotSplash onAdLoaded"), 20000));
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        AdsManagerHelper.getInstance().onPause();
        AdsManagerHelper.getInstance().onResume();
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("DAUAdsManagerMAX --- splash onAdDisplayed"), 10000));
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("DAUAdsManagerMAX --- splash onAdHidden"), 10000));

        // game-play interstitial (INTERSTITAL5): the game's in-play show call loads it, the next one shows it
        GameActHelper.showInterstitialResult("level_mid", "", "1");
        assertTrue(GameEngine.await(() -> AdsFacade.getInstance().isInterstitialReady("level_mid", "1"), 20000));
        assertTrue(GameActHelper.showInterstitialResult("level_mid", "", "1"));
        assertTrue(GameEngine.await(() -> GameEngine.adsLog("DAUAdsManagerMAX ---gamePlayInters onAdHidden"), 10000));

        // custom video (VIDEO3): loaded by the MAX manager, the game's custom show rewards the game
        assertTrue(GameEngine.await(() -> AdsFacade.getInstance().isCustomVideoReady(), 20000));
        GameActHelper.showVideoStatic(1);
        assertTrue(GameEngine.await(() -> GameEngine.engineLog("afterVideo", "videoFlag=1"), 10000));

        // rewarded video: the game's request loads it, the show rewards the game and reports its revenue
        GameEngine.startVideoLoad();
        assertTrue(GameEngine.await(GameActHelper::isVideoReadyStatic, 20000));
        AppLovinStandInSettings.fill = false;
        server.clearReceived();
        GameActHelper.showVideoStatic(3);
        assertTrue(GameEngine.await(() -> GameEngine.engineLog("afterVideo", "videoFlag=3"), 10000));
        assertTrue(GameEngine.await(() -> GameEngine.engineLog("AdECPMCallBack", "adzType=4"), 10000));

        // no fill: the reload after the show fails, the failed request reaches the ad server, nothing is ready
        assertTrue(GameEngine.await(() -> failedRequestReported(4), 20000));
        assertFalse(GameActHelper.isVideoReadyStatic());
        // a video asked for with nothing loaded: the game hears that it failed
        GameActHelper.showVideoStatic(5);
        assertTrue(GameEngine.await(() -> GameEngine.engineLog("afterVideo", "result=1, videoFlag=5"), 10000));
    }

    private static boolean shownBanner(View view) {
        if (view instanceof MaxAdView) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shownBanner(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean failedRequestReported(int adzType) {
        for (StandInServer.Event event : server.events("ads_up_event")) {
            if ("9".equals(event.param("upType")) && String.valueOf(adzType).equals(event.param("adzType"))) {
                return true;
            }
        }
        return false;
    }
}
