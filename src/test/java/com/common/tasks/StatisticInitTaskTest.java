package com.common.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.common.common.utils.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import privacy.PrivacyPolicyNavigator;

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
        // a user who agreed to the privacy dialog before: the game screen comes and reports game_act
        PreferenceStore.getInstance().putBoolean(RuntimeEnvironment.getApplication(), PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
        AppWithServer.launch();
        StandInServer.Event appOpen = AppWithServer.awaitEvent(server, "app_open", 15000);
        assertNotNull("app_open reported", appOpen);
        assertEquals("1", appOpen.param("count"));
        assertEquals("true", appOpen.param("life_first"));
        assertEquals("true", appOpen.param("day_first"));
        assertEquals("com.common.game", appOpen.param("_pkg"));
        // game_act, reported at the game screen's first focus (before this task counts the launch), carries the same count
        assertEquals("1", AppWithServer.awaitEvent(server, "game_act", 15000).param("count"));

        StandInServer.Call upload = server.calls("/EventStatServ/reportByBody.do").get(0);
        assertEquals("4.0", upload.param("apiVer"));
        assertTrue("sign is the MD5 of the data", upload.signed());
    }
}
