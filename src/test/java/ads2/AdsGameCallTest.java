package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.common.common.helper.AdsManagerHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads3.AdsUtil;
import server.StandInServer;

/**
 * The game's ad calls, as GameActHelper makes them, reach AdsFacade and the manager that the
 * downloaded config names (adzUnionType 0), within the show rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsGameCallTest {
    private static final StandInServer server = new StandInServer();
    private AdsTestSupport.RecordingManager manager;
    private Activity activity;
    /** AdsFacade and AdsManagerHelper are process singletons: the config is downloaded once per class. */
    private static boolean configLoaded;

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(AdsTestSupport.PORT);
        server.setAdsConfig(AdsTestSupport.CONFIG);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        AdsUtil.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        AdsManagerHelper.getInstance().initAdsInAllProcess(app);
        manager = AdsTestSupport.installRecordingManager();
        if (!configLoaded) {
            assertTrue(AdsTestSupport.awaitPrivacyProvider());
            AdsManagerHelper.getInstance().initAds(app);
            assertTrue(AdsTestSupport.await(() -> manager.configs != null, 20000));
            configLoaded = true;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsManagerHelper.getInstance().initAds(activity);
        // a second of play time: interstitials wait for play time above InterstititalDelayTime
        Thread.sleep(1100);
        AdsManagerHelper.getInstance().onPause();
        AdsManagerHelper.getInstance().onResume();
    }

    @Test
    public void gameCallsReachTheConfiguredManager() {
        assertTrue(manager.calls.toString(), manager.calls.contains("initBanner BANNER"));

        AdsManagerHelper.getInstance().showBanner(1, false);
        AdsManagerHelper.getInstance().showInterstitial("level_end", "", "0");
        AdsManagerHelper.getInstance().showVideo(0, "reward");

        assertTrue(manager.calls.toString(), manager.calls.contains("showBanner 1"));
        assertTrue(manager.calls.toString(), manager.calls.contains("showInterstitial level_end"));
        assertTrue(manager.calls.toString(), manager.calls.contains("showVideo reward"));
    }

    @Test
    public void interstitialWaitsForTheSlotSpaceTimeAfterAClose() {
        assertTrue(AdsManagerHelper.getInstance().showInterstitialResult("a", "", "0"));
        AdsFacade.getInstance().setIntersClose("", "0");
        assertFalse("spaceTime 40 s after a close", AdsManagerHelper.getInstance().showInterstitialResult("b", "", "0"));
    }

    @Test
    public void removeAdsPurchaseStopsBannerAndInterstitial() {
        AdsManagerHelper.getInstance().setRemoveAds();
        AdsManagerHelper.getInstance().showBanner(1, false);
        assertFalse(AdsManagerHelper.getInstance().showInterstitialResult("a", "", "0"));
        assertFalse(manager.calls.toString(), manager.calls.contains("showBanner 1"));
        AdsManagerHelper.getInstance().setRestoreAds();
    }
}
