package com.common.tasks;

import static org.junit.Assert.assertTrue;

import com.common.common.statistic.NDStatisticHelper;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUploadTest {
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(AppWithServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static boolean uploaded(String key, String value) {
        for (JsonObject info : server.userInfos()) {
            JsonObject props = info.getAsJsonObject("properties");
            if (props != null && props.has(key) && value.equals(props.get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void userPropertiesAreUploaded() throws Exception {
        AppWithServer.launch();
        assertTrue("first launch uploads the user info",
                AppWithServer.runUntil(() -> uploaded("_pkg", "com.common.game"), 15000));

        NDStatisticHelper.setUserProp("google_utm_source", "join_test");
        assertTrue("a set property is uploaded", AppWithServer.runUntil(() -> uploaded("google_utm_source", "join_test"), 15000));
        assertTrue(server.calls("/UserStatServ/reportV2").get(0).signed());
    }
}
