package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.common.helper.AdsManagerHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * A feed slot of the own offline ads (API id 21): with no offline ads stored, the game's feed load fails.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineFeedAdsTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":3,\"zkey\":\"NATIVE\",\"adzId\":\"n1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,"
            + "\"idsInfo\":[{\"platformId\":521,\"idVals\":\"feed-loc\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]}]}";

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
    public void feedLoadFailsWithoutStoredOfflineAds() throws Exception {
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        GameEngine.startWithAdsConfig();
        int widget = GameActHelper.createAdsWidget();
        GameActHelper.setAdsWidgetRectNew(widget, "feed", 0, 100, 600, 200);
        assertEquals(1, GameActHelper.loadAdsNew(1, 2, 3));
        assertTrue(GameEngine.await(() -> GameActHelper.getAdsStatusStatic(2, 3) == 3, 20000));
    }
}
