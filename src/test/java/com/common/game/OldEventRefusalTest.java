package com.common.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The old-style counted events (EventStatServ/report.do) and the ordered events (EventStatSeqRTServ/report.do)
 * that the statistics server refuses with an error code stay in the app's store and go out once it accepts
 * them again, even when the refusal's text holds a "0".
 */
@RunWith(RobolectricTestRunner.class)
public class OldEventRefusalTest {
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
        server.setOnlineParam("eventfreq_s", "1");   // the upload interval after a success
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void refusedEventsAreKeptAndSentAgain() throws Exception {
        GameEngine.start();
        assertTrue(GameEngine.awaitOnlineParam("eventfreq_s", "1"));
        server.setOldEventsRefusal("{\"code\":\"10\",\"msg\":\"sign error\"}");
        GameActHelper.onEvent("refused_counted", "boss");
        GameActHelper.onEventOrder("refused_ordered", "step1");
        assertTrue("uploads refused", GameEngine.await(() -> carried("/EventStatServ/report.do", "refused_counted")
                && carried("/EventStatSeqRTServ/report.do", "refused_ordered"), 20000));

        server.setOldEventsRefusal(null);
        assertNotNull(server.awaitEvent("refused_counted", 20000));
        assertNotNull(server.awaitEvent("refused_ordered", 20000));
    }

    /** Whether an upload to that path carried the event (refused uploads keep no events, only the call). */
    private static boolean carried(String path, String event) {
        for (StandInServer.Call call : server.calls(path)) {
            if (call.data != null && call.data.contains("\"" + event + "\"")) {
                return true;
            }
        }
        return false;
    }
}
