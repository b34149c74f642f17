package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.CryptoUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.StandInServer;

/** Ad event reports (AdsReporter, as the adapters and managers call it) arrive signed at the adsup server. */
@RunWith(RobolectricTestRunner.class)
public class AdsReportTest {
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(AdsTestSupport.PORT);
        server.setOnlineParam("ads_up_dbtclient", "2");
        server.setAdsConfig(AdsTestSupport.CONFIG);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void reportArrivesSignedWithTheSlotAndTheAbTags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdsTestSupport.await(() -> "2".equals(com.common.common.OnlineConfig.getOnlineConfigParams("ads_up_dbtclient")), 15000);
        // the ad config comes as the app gets it: initAds (the game screen's ads task) downloads and applies it
        assertTrue(AdsTestSupport.awaitPrivacyProvider());
        AdsManagerHelper.getInstance().initAds(app);
        assertTrue(AdsTestSupport.await(() -> AdsFacade.getInstance().adzMap.containsKey(31), 20000));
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
