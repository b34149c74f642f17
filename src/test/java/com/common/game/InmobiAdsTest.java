package com.common.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.helper.AdsManagerHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads2.AdsFacade;
import server.StandInServer;
import com.inmobi.ads.InMobiStandInSettings;

/**
 * InMobi C2S (850) in the interstitial slot of an ADV (adzUnionType 0) config: the preloaded ad's bid
 * is the slot's price, the winning ad loads, and the game's show call shows it to the close.
 */
@RunWith(RobolectricTestRunner.class)
public class InmobiAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":1,\"zkey\":\"INTERSTITAL\",\"adzId\":\"i1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,"
            + "\"bidTime0ut\":5,\"idsInfo\":[],\"bidIdsInfos\":["
            + "{\"platformId\":850,\"idVals\":\"inmobi-account,1234567\",\"floorPrice\":0}]}]}";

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
    public void inmobiC2SInterstitialBidsLoadsShowsAndClosesToTheGame() throws Exception {
        InMobiStandInSettings.fill = true;
        InMobiStandInSettings.bid = 1.8;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        GameEngine.startWithAdsConfig();
        GameEngine.passPlayTime();

        // the game's first show finds nothing loaded and starts the slot's bidding
        GameEngine.startInterstitialLoad();
        assertTrue(await(() -> AdsFacade.getInstance().isInterstitialReady("level_end", "0"), 20000));

        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialResult"));
        String ecpm = GameEngine.await("AdECPMCallBack");
        assertTrue(ecpm, ecpm.contains("0.0018"));
        assertNotNull(GameEngine.await("showInterstitialClose"));
    }

    static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
