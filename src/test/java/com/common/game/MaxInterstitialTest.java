package com.common.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adv.core.AdsConstant;
import com.applovin.sdk.AppLovinStandInSettings;
import com.common.common.ConstantsLoader;
import com.common.common.helper.AdsManagerHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import ads.MaxAdsManager;
import server.StandInServer;

/**
 * An interstitial slot of a MAX (adzUnionType 3) config: MaxAdsManager loads it through the AppLovin
 * SDK, the game's show call shows it, and the show, revenue and close callbacks reach the game engine. In a
 * build with ShowExitInterstitialAd on, the back key shows it too and its close finishes the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxInterstitialTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":1,\"zkey\":\"INTERSTITAL\",\"adzId\":\"i1\",\"jhType\":3,\"jhId\":\"max-inters\","
            + "\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
            + "{\"platformId\":760,\"idVals\":\"max-inters\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]}]}";

    /** A build that shows an interstitial on the back key in place of the exit dialog. */
    public static class ExitInterstitialConstants extends AdsConstant {
        public static final boolean ShowExitInterstitialAd = true;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
        server.setAdsConfig(CONFIG);
        // no wait between full-screen ads (the online interval chapin_time_v2): the back key's interstitial follows the game's
        server.setOnlineParam("chapin_time_v2", "0");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void maxInterstitialLoadsShowsAndClosesToTheGame() throws Exception {
        AppLovinStandInSettings.fill = true;
        AppLovinStandInSettings.revenue = 0.0035;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        Field constants = ConstantsLoader.class.getDeclaredField("adsConstantClass");
        constants.setAccessible(true);
        Object buildConstants = constants.get(null);
        constants.set(null, ExitInterstitialConstants.class);
        Activity activity = GameEngine.startWithAdsConfig();

        assertTrue(GameEngine.await(() -> MaxAdsManager.getInstance().isInterstitialReady("level_end"), 20000));
        assertTrue(GameEngine.awaitOnlineParam("chapin_time_v2", "0"));
        GameEngine.passPlayTime();

        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialResult"));
        String ecpm = GameEngine.await("AdECPMCallBack");
        assertTrue(ecpm, ecpm.contains("ecpm=0.0035"));
        assertNotNull(GameEngine.await("showInterstitialClose"));

        // the back key (the engine's showExitDialog) shows the reloaded interstitial; its close finishes the game screen
        assertTrue(GameEngine.await(() -> MaxAdsManager.getInstance().isInterstitialReady("exit"), 20000));
        ShadowLog.clear();
        GameActHelper.showExitDialog();
        assertFalse(activity.isFinishing());
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertTrue(activity.isFinishing());
        constants.set(null, buildConstants);
    }
}
