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
import sg.bigo.ads.api.BigoStandInSettings;

/**
 * Meta (737, bidding through the remote auction) in the interstitial slot of an ADV (adzUnionType 0)
 * config: the bidding asks the Meta adapter for its bid; no bid comes back (the SDK is still starting,
 * and the stand-in bid server prices no platform), so the slot falls through to its waterfall platform, Bigo 154,
 * which the game's show call shows to the close.
 */
@RunWith(RobolectricTestRunner.class)
public class MetaAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":1,\"zkey\":\"INTERSTITAL\",\"adzId\":\"i1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,"
            + "\"bidTime0ut\":5,\"idsInfo\":[{\"platformId\":154,\"idVals\":\"bigo-app,bigo-inters\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}],"
            + "\"bidIdsInfos\":[{\"platformId\":737,\"idVals\":\"111_222,meta-app\",\"floorPrice\":0}]}]}";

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
    public void metaBidRequestGoesOutAndTheSlotFallsThroughToBigo() throws Exception {
        BigoStandInSettings.fill = true;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        GameEngine.startWithAdsConfig();
        GameEngine.passPlayTime();

        // the game's first show finds nothing loaded and starts the slot's bidding
        GameEngine.startInterstitialLoad();
        assertTrue(await(() -> AdsFacade.getInstance().isInterstitialReady("level_end", "0"), 20000));

        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialResult"));
        assertNotNull(GameEngine.awaitLog("DBT-ADS", "154------Bigo Inter  startShowAd"));
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertNotNull(GameEngine.awaitLog("DBT-ADS", "737------Facebook BKS Interstitial  preLoadBid"));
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
