package ads2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.AdsManager2;
import ads.listener.BannerListener;
import ads.listener.InterstitialListener;
import ads.listener.VideoListener;
import config.AdConfig2;
import config.BannerConfig;
import config.InterstitialConfig;
import config.VideoConfig;

/** Shared pieces of the ads tests: the server's ad config and a recording manager. */
final class AdsTestSupport {
    static final int PORT = 18080;

    /** One ADV (adzUnionType 0) config: banner, collapsible banner, interstitial, game-play interstitial, video. */
    static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + slot(0, "BANNER", "b1", "\"banRefreshTime\":30,\"closeBtn\":1")
            + "," + slot(0, "BANNER2", "b2", "\"interOtherItst\":15")
            + "," + slot(1, "INTERSTITAL", "i1", "\"spaceTime\":40,\"timesLimit\":\"0,0,2,0\"")
            + "," + slot(1, "INTERSTITAL5", "i5", "\"interOtherItst\":20")
            + "," + slot(4, "VIDEO", "v1", "\"closeBtn\":1")
            + "]}";

    private static String slot(int zoneType, String zkey, String adzId, String extra) {
        return "{\"zoneType\":" + zoneType + ",\"zkey\":\"" + zkey + "\",\"adzId\":\"" + adzId
                + "\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":5," + extra + ",\"idsInfo\":["
                + "{\"platformId\":760,\"idVals\":\"unit-b\",\"priority\":2,\"ensure\":0},"
                + "{\"platformId\":111,\"idVals\":\"unit-a\",\"priority\":1,\"ensure\":0},"
                + "{\"platformId\":642,\"idVals\":\"unit-c\",\"priority\":3,\"ensure\":1}]}";
    }

    /** Waits for the app's start tasks to register the privacy provider that the config request waits on. */
    static boolean awaitPrivacyProvider() throws InterruptedException {
        return await(() -> {
            try {
                return com.common.common.managers.ManagerClient.getManager(com.common.route.privacy.GDPRProvider.class) != null;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }, 20000);
    }

    /** Runs the main looper (Volley delivers there) until the condition holds or the time is up. */
    static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** A manager in the ADV slot that records what AdsFacade hands it and reports every ad as ready. */
    static class RecordingManager extends AdsManager2 {
        final List<String> calls = new ArrayList<>();
        volatile Map<String, AdConfig2> configs;

        @Override
        public void reSetConfig(Map<String, AdConfig2> adzConfigs) {
            configs = adzConfigs;
            calls.add("reSetConfig");
        }

        @Override
        public void initBanner(BannerConfig config, Context context, BannerListener listener, android.view.ViewGroup c) {
            calls.add("initBanner " + config.adzCode);
        }

        @Override
        public void showBanner(int adPos, boolean isHighMemorySDK, int bannerTopY) {
            calls.add("showBanner " + adPos);
        }

        @Override
        public void initInterstitial(InterstitialConfig config, Context context, InterstitialListener listener) {
            calls.add("initInterstitial " + config.adzCode);
        }

        @Override
        public boolean isInterstitialReady(String location) {
            return true;
        }

        @Override
        public void showInterstitial(String location) {
            calls.add("showInterstitial " + location);
        }

        @Override
        public void initVideo(VideoConfig config, Context context, VideoListener listener) {
            calls.add("initVideo " + config.adzCode);
        }

        @Override
        public boolean isVideoReady() {
            return true;
        }

        @Override
        public void showVideo(String location) {
            calls.add("showVideo " + location);
        }
    }

    static RecordingManager installRecordingManager() {
        RecordingManager manager = new RecordingManager();
        HashMap<String, AdsManager2> managers = new HashMap<>();
        managers.put(AdsFacade.ADV_MANAGER, manager);
        AdsFacade.getInstance().initManagerClass(managers);
        return manager;
    }

    private AdsTestSupport() {
    }
}
