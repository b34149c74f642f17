package com.common.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.common.OnlineConfig;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTaskTest {
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(AppWithServer.PORT);
        server.setOnlineParam("join_test_param", "42");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void onlineParamsAreFetchedAtStartAndReadBack() throws Exception {
        AppWithServer.launch();
        assertTrue("online params fetched", AppWithServer.runUntil(
                () -> "42".equals(OnlineConfig.getOnlineConfigParams("join_test_param")), 15000));
        assertEquals("42", app.config.OnlineConfig.getParam("join_test_param"));
        assertTrue(app.config.OnlineConfig.getInstance().isReady());

        JsonObject request = server.configRequests().get(0);
        assertEquals("com.common.game", request.get("_pkg").getAsString());
        assertEquals("the ad app id of the asset adsconfig.json", "0", request.get("_ad_id").getAsString());
        assertTrue(server.calls("/DbtRemoteConfig/getParameter/obtain").get(0).signed());
    }
}
