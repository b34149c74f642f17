package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.common.common.helper.AdsManagerHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import config.BannerConfig;
import server.StandInServer;

/** The ad config job: initAds (as the ads tasks call it) downloads the config, parses it and hands it to the manager. */
@RunWith(RobolectricTestRunner.class)
public class AdsConfigDownloadTest {
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(AdsTestSupport.PORT);
        server.setAdsConfig(AdsTestSupport.CONFIG);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void configIsDownloadedParsedAndHandedToTheManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdsManagerHelper.getInstance().initAdsInAllProcess(app);
        AdsTestSupport.RecordingManager manager = AdsTestSupport.installRecordingManager();

        assertTrue(AdsTestSupport.awaitPrivacyProvider());
        AdsManagerHelper.getInstance().initAds(app);

        assertTrue("config handed to the manager", AdsTestSupport.await(() -> manager.configs != null, 20000));
        StandInServer.Call request = server.calls("/AdsCfgServ/app/getAdzCfg.do").get(0);
        assertTrue(request.data, request.data.contains("pkg=" + app.getPackageName()));
        assertEquals("9001", AdsFacade.getInstance().appId);
        assertEquals("7", AdsFacade.getInstance().cfgVer);
        BannerConfig banner = AdsFacade.getInstance().getBannerConfig(0, 0);
        assertNotNull(banner);
        assertEquals("b1", banner.adzId);
        assertTrue(manager.configs.containsKey("INTERSTITAL5"));
    }
}
