package com.common.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.common.OnlineConfig;
import com.common.common.UserApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

/**
 * A config request that carries the hash of the params it holds is answered "same", without params:
 * the app must keep the params it stored.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigCacheTest {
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
    public void sameAnswerKeepsTheStoredParams() throws Exception {
        AppWithServer.launch();
        assertTrue(AppWithServer.runUntil(() -> "42".equals(OnlineConfig.getOnlineConfigParams("join_test_param")), 15000));
        String hash = app.config.OnlineConfig.getVersion();

        OnlineConfig.updateOnlineConfig(UserApp.curApp());
        assertTrue("second config request", AppWithServer.runUntil(() -> server.configRequests().size() >= 2, 15000));
        assertEquals(hash, server.configRequests().get(1).get("cache_code").getAsString());
        assertTrue("same answer handled", AppWithServer.runUntil(() -> ShadowLog.getLogsForTag("COM-NewOnlineParams").stream()
                .anyMatch(log -> log.msg.startsWith("请求缓存生效中，缓存参数配置")), 15000));

        assertEquals("42", OnlineConfig.getOnlineConfigParams("join_test_param"));
        assertEquals("", app.config.OnlineConfig.getParam("resultCache"));
        assertEquals(hash, app.config.OnlineConfig.getVersion());
    }
}
