package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.common.common.utils.CryptoUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ads.config.AdConfigParser;
import server.StandInServer;

/** Ad event reports (AdsReporter, as the adapters and managers call it) arrive signed at the adsup server. */
@RunWith(RobolectricTestRunner.class)
public class AdsReportTest {
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(AdsTestSupport.PORT);
        server.setOnlineParam("ads_up_dbtclient", "2");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void reportArrivesSignedWithTheSlotAndTheAbTags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdsTestSupport.await(() -> "2".equals(com.common.common.OnlineConfig.getOnlineConfigParams("ads_up_dbtclient")), 15000);
        AdConfigParser.getInstance().jsonBeanToConfig(AdsTestSupport.CONFIG);
        AdsReporter.getInstance().setReportParams(app);
        HashMap<String, Object> slot = new HashMap<>();
        slot.put("adzType", 1);
        slot.put("platformId", 111);
        slot.put("adzId", "i1");
        slot.put("rotaId", 31);
        String param = AdsReporter.getInstance().getParam(slot) + "&upType=3";

        AdsReporter.getInstance().reportSever(param);

        StandInServer.Call call = server.awaitCall("/", 10000);
        assertNotNull(call);
        assertEquals("3", call.param("upType"));
        assertEquals("9001", call.param("appId"));
        assertEquals("G1", call.param("groupTest"));
        assertEquals(CryptoUtil.getSign(param).toLowerCase(), call.param("sign"));
    }
}
