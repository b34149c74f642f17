package com.common.tasks;

import static org.junit.Assert.assertNotNull;

import com.common.common.act.v2.BaseAgentAct;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * The app's foreground/background change reaches the statistics: app_foreground / app_background.
 */
@RunWith(RobolectricTestRunner.class)
public class ForeBackgroundStatisticsTest {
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
    public void goingToTheBackgroundIsReported() throws Exception {
        ActivityController<BaseAgentAct> controller = AppWithServer.launch();
        assertNotNull(AppWithServer.awaitEvent(server, "app_foreground", 15000));
        assertNotNull(AppWithServer.awaitEvent(server, "app_open", 15000));

        controller.pause().stop();
        assertNotNull(AppWithServer.awaitEvent(server, "app_background", 15000));
    }
}
