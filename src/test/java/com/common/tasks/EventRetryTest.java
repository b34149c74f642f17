package com.common.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.common.common.statistic.StatisticHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.StandInServer;

/**
 * An event whose upload fails stays in the app's store and goes out with the next upload.
 */
@RunWith(RobolectricTestRunner.class)
public class EventRetryTest {
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(AppWithServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void report(String name, int step) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("step", step);
        StatisticHelper.reportEventMap(name, params, 1);
    }

    private static int uploads() {
        return server.calls("/EventStatServ/reportByBody.do").size();
    }

    @Test
    public void failedUploadIsKeptAndSentAgain() throws Exception {
        AppWithServer.launch();
        // the launch events are out: nothing waits before the next event
        assertNotNull(AppWithServer.awaitEvent(server, "start_act", 15000));

        server.setFailing(true);
        int before = uploads();
        report("join_retry_first", 1);
        assertTrue("upload tried", AppWithServer.runUntil(() -> uploads() > before, 15000));
        assertTrue(server.events("join_retry_first").isEmpty());

        server.setFailing(false);
        report("join_retry_second", 2);
        StandInServer.Event kept = AppWithServer.awaitEvent(server, "join_retry_first", 15000);
        assertNotNull("failed event sent again", kept);
        assertEquals("1", kept.param("step"));
        assertNotNull(AppWithServer.awaitEvent(server, "join_retry_second", 15000));
    }
}
