package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ads.adapters.BaseInterstitialAdapter;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.PreferenceStore;
import com.common.game.GameActHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.dau.InterstitialController;
import ads2.AdsFacade;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import privacy.PrivacyPolicyNavigator;
import server.StandInServer;

/**
 * The interstitial slot of a downloaded ADV (adzUnionType 0) config runs its waterfall in the real
 * AdvAdsManager: the adapter class is picked by its ADPLAT_ID, and when group 1 fails to load the
 * group 2 platform loads and is the one the game's show call reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsWaterfallTest {
    private static final StandInServer server = new StandInServer();
    private static final List<String> events = new ArrayList<>();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":1,\"zkey\":\"INTERSTITAL\",\"adzId\":\"i1\",\"jhType\":0,\"rotaId\":31,"
            + "\"reqTimeout\":30,\"idsInfo\":["
            + "{\"platformId\":902,\"idVals\":\"unit-2\",\"priority\":2,\"groupId\":2,\"percent\":100,\"ensure\":0},"
            + "{\"platformId\":901,\"idVals\":\"unit-1\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]}]}";

    /** An interstitial adapter of the test: platform 901, which never fills. */
    public static class FailingAdapter extends BaseInterstitialAdapter {
        public static final int ADPLAT_ID = 901;

        public FailingAdapter(Context ctx, InterstitialConfig config, AdPlatConfig platConfig, AdContext adContext) {
            super(ctx, config, platConfig, adContext);
        }

        @Override
        public boolean startRequestAd() {
            events.add("request 901");
            notifyRequestAdFail("no fill");
            return true;
        }

        @Override
        public void startShowAd() {
            events.add("show 901");
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void onFinishClearCache() {
        }

        @Override
        public void requestTimeOut() {
        }
    }

    /** An interstitial adapter of the test: platform 902, which fills. */
    public static class FillingAdapter extends BaseInterstitialAdapter {
        public static final int ADPLAT_ID = 902;
        private boolean loaded;

        public FillingAdapter(Context ctx, InterstitialConfig config, AdPlatConfig platConfig, AdContext adContext) {
            super(ctx, config, platConfig, adContext);
        }

        @Override
        public boolean startRequestAd() {
            events.add("request 902");
            loaded = true;
            notifyRequestAdSuccess();
            return true;
        }

        @Override
        public void startShowAd() {
            events.add("show 902");
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void onFinishClearCache() {
        }

        @Override
        public void requestTimeOut() {
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
        server.setAdsConfig(CONFIG);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void waterfallFallsThroughToTheNextPlatform() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdsManagerHelper.getInstance().initAdsInAllProcess(app);
        // the adapter lists as AdsClassLoader.getAdapterClass() gives them, with this test's interstitial adapters
        HashMap<String, List<Class<?>>> adapters = new HashMap<>();
        adapters.put("inters", Arrays.asList(FillingAdapter.class, FailingAdapter.class));
        AdsFacade.getInstance().initAdapterClass(adapters);

        // the app started to the game screen by a user who agreed to the privacy dialog before
        PreferenceStore.getInstance().putBoolean(app, PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        AdvAdsManager manager = (AdvAdsManager) AdvAdsManager.getInstance();
        assertTrue(await(() -> manager.mIntersController != null, 20000));
        InterstitialController controller = manager.mIntersController;
        assertEquals(FailingAdapter.class, controller.getClassByAdPlatId(901));
        assertEquals(FillingAdapter.class, controller.getClassByAdPlatId(902));
        Thread.sleep(1100);
        AdsManagerHelper.getInstance().onPause();
        AdsManagerHelper.getInstance().onResume();

        // the game's first show finds nothing loaded and starts the waterfall
        assertFalse(GameActHelper.showInterstitialResult("level_end"));
        assertTrue(events.toString(), await(() -> events.contains("request 902"), 20000));
        assertEquals(Arrays.asList("request 901", "request 902"), events);
        await(() -> AdsFacade.getInstance().isInterstitialReady("level_end", "0"), 5000);

        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertEquals("show 902", events.get(events.size() - 1));
    }

    private static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
