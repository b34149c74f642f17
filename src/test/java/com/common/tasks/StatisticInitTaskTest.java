package com.common.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticInitTaskTest {
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(AppWithServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void appOpenArrivesAtTheServerWithItsParameters() throws Exception {
        AppWithServer.launch();
        StandInServer.Event appOpen = AppWithServer.awaitEvent(server, "app_open", 15000);
        assertNotNull("app_open reported", appOpen);
        assertEquals("1", appOpen.param("count"));
        assertEquals("true", appOpen.param("life_first"));
        assertEquals("true", appOpen.param("day_first"));
        assertEquals("com.common.game", appOpen.param("_pkg"));

        StandInServer.Call upload = server.calls("/EventStatServ/reportByBody.do").get(0);
        assertEquals("4.0", upload.param("apiVer"));
        assertTrue("sign is the MD5 of the data", upload.signed());
    }
}
