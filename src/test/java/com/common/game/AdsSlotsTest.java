package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ads.adapters.AppLovinBannerAdapter;
import com.ads.adapters.AppLovinSplashAdapter;
import com.ads.adapters.MaxRewardedVideoAdapter;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinStandInSettings;
import com.common.common.act.v2.ActivityHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdvAdsManager;
import ads.config.ConfigManager;
import server.StandInServer;

/**
 * The banner, cold splash and video slots of an ADV (adzUnionType 0) config naming AppLovin (760): each
 * controller picks the AppLovin adapter by its plat id, loads through the AppLovin SDK and shows; the banner's
 * show and click and the video's reward reach the game; the cold splash shows at start and the game screen
 * comes after its close. Their ad events reach the event server under the product's dbt_ad_* names, the
 * video slot's waterfall success with its fill time, and the game's video events as the video slot's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsSlotsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + slot(0, "BANNER", "b1") + "," + slot(2, "SPLASH", "s1") + "," + slot(4, "VIDEO", "v1") + "]}";

    private static String slot(int zoneType, String zkey, String adzId) {
        return "{\"zoneType\":" + zoneType + ",\"zkey\":\"" + zkey + "\",\"adzId\":\"" + adzId
                + "\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
                + "{\"platformId\":760,\"idVals\":\"max-" + adzId + "\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]}";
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
    public void bannerSplashAndVideoSlotsReachTheGameThroughAppLovin() throws Exception {
        AppLovinStandInSettings.fill = true;
        AppLovinStandInSettings.revenue = 0.002;
        // cold splash: a user whose earlier run kept the config; the start screen loads the AppLovin app-open
        // ad and shows it as soon as it loads, and the game screen comes once it closes
        ConfigManager.getInstance().modifyNetConfig(RuntimeEnvironment.getApplication(), CONFIG);
        Activity activity = GameEngine.start();
        assertTrue(GameEngine.await(() -> ActivityHost.getInstance().getHost() instanceof MainGameAct, 20000));
        assertTrue(GameEngine.adsLog("760------Max Splash onAdDisplayed"));
        assertTrue(GameEngine.adsLog("760------Max Splash onAdHidden"));
        AdvAdsManager manager = (AdvAdsManager) AdvAdsManager.getInstance();
        assertEquals(AppLovinSplashAdapter.class, manager.mSplashController.getClassByAdPlatId(760));
        assertTrue(GameEngine.await(() -> manager.mBannerController != null && manager.mVideoController != null, 20000));
        assertEquals(AppLovinBannerAdapter.class, manager.mBannerController.getClassByAdPlatId(760));
        assertEquals(MaxRewardedVideoAdapter.class, manager.mVideoController.getClassByAdPlatId(760));

        // banner: the game's show call shows the AppLovin banner (its ecpm reaches the game); a tap is the click
        GameActHelper.showBannerStatic(1, false);
        assertTrue(GameEngine.await(() -> GameEngine.engineLog("AdECPMCallBack", "adzType=0"), 20000));
        MaxAdView banner = GameEngine.find(activity.getWindow().getDecorView(), MaxAdView.class);
        assertNotNull(banner);
        banner.performClick();
        String click = GameEngine.await("adsClickCallback");
        assertNotNull(click);
        assertTrue(click, click.contains("adzType=0"));

        // video: loaded, shown and rewarded; the reward reaches the game with its action time
        GameEngine.startVideoLoad();
        assertTrue(GameEngine.await(GameActHelper::isVideoReadyStatic, 20000));
        GameActHelper.showVideoStatic(0);
        String afterVideo = GameEngine.await("afterVideo");
        assertNotNull(afterVideo);
        assertTrue(afterVideo, afterVideo.contains("result=0") && afterVideo.contains("actionTime"));

        // the game's video events during play, handed to the video slot's request, click and back reports
        GameActHelper.trackVideoStatic(1, "v");
        GameActHelper.trackVideoStatic(2, "v");
        GameActHelper.trackVideoStatic(3, "v");

        // at the event server (it uploads every 30 s): the ad events under the product's dbt_ad_* names (the splash's
        // and video's show, the banner's click), the video reports, and the fill time of the video's reload since its request
        assertTrue(GameEngine.await(() -> slotReport("5") && slotReport("12") && slotReport("6")
                && server.events("ads_up_event").stream().anyMatch(e -> "21".equals(e.param("upType"))
                && "4".equals(e.param("adzType")) && Double.parseDouble(e.param("fillTime")) > 0), 40000));
        assertTrue(received("dbt_ad_show", "s1") && received("dbt_ad_show", "v1") && received("dbt_ad_click", "b1"));
    }

    private static boolean received(String event, String adzId) {
        return server.events(event).stream().anyMatch(e -> adzId.equals(e.param("adzId")));
    }

    /** A report of the video slot itself (platform 0) of that upType at the event server. */
    private static boolean slotReport(String upType) {
        return server.events("ads_up_event").stream().anyMatch(e -> upType.equals(e.param("upType"))
                && "4".equals(e.param("adzType")) && "0".equals(e.param("platformId")));
    }
}
