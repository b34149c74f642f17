package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ads.adapters.AdLimitManager;
import com.ads.adapters.BaseInterstitialAdapter;
import com.adv.core.AdsClassLoader;
import com.common.common.helper.AdsManagerHelper;
import com.google.android.gms.ads.AdMobStandInSettings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.AdvAdsManager;
import ads2.AdsFacade;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import server.StandInServer;

/**
 * The interstitial slot of an ADV (jhType 0) config with AdMob (plat 108, AdLimitManager) first: when
 * AdMob has no fill the failure is reported and the slot falls through to the next platform; once AdMob
 * fills, the game's show call shows it and the show, paid-event eCPM and close reach the game. The AdMob
 * banner (807) of the same config loads and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {
    private static final StandInServer server = new StandInServer();
    private static final List<String> events = new ArrayList<>();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":0,\"zkey\":\"BANNER\",\"adzId\":\"b1\",\"jhType\":0,\"rotaId\":31,\"reqTimeout\":30,\"idsInfo\":["
            + "{\"platformId\":807,\"idVals\":\"ca-app-pub-1/807,1\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]},"
            + "{\"zoneType\":1,\"zkey\":\"INTERSTITAL\",\"adzId\":\"i1\",\"jhType\":0,\"rotaId\":31,"
            + "\"reqTimeout\":30,\"idsInfo\":["
            + "{\"platformId\":902,\"idVals\":\"unit-2\",\"priority\":2,\"groupId\":2,\"percent\":100,\"ensure\":0},"
            + "{\"platformId\":108,\"idVals\":\"ca-app-pub-1/108\",\"priority\":1,\"groupId\":1,\"percent\":100,\"ensure\":0}]}]}";

    /** The next platform of the slot (902): fills, and its show closes at once. */
    public static class NextAdapter extends BaseInterstitialAdapter {
        public static final int ADPLAT_ID = 902;
        private boolean loaded;

        public NextAdapter(Context ctx, InterstitialConfig config, AdPlatConfig platConfig, AdContext adContext) {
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
            loaded = false;
            notifyShowAd();
            notifyCloseAd();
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
        // no wait after a closed interstitial (the online interval chapin_time_v2): this test shows them back to back
        server.setOnlineParam("chapin_time_v2", "0");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void noFillFallsThroughThenAdmobShowsWithRevenue() throws Exception {
        AdMobStandInSettings.fill = false;
        AdMobStandInSettings.valueMicros = 4200;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        HashMap<String, List<Class<?>>> adapters = AdsClassLoader.getAdapterClass();
        adapters.get("inters").add(NextAdapter.class);
        AdsFacade.getInstance().initAdapterClass(adapters);
        GameEngine.startWithAdsConfig();
        assertTrue(GameEngine.awaitOnlineParam("chapin_time_v2", "0"));
        AdvAdsManager manager = (AdvAdsManager) AdvAdsManager.getInstance();
        assertTrue(GameEngine.await(() -> manager.mIntersController != null, 20000));
        assertEquals(AdLimitManager.class, manager.mIntersController.getClassByAdPlatId(108));
        GameEngine.passPlayTime();

        // AdMob has no fill: its failure is logged and the slot falls through to 902
        GameEngine.startInterstitialLoad();
        assertTrue(events.toString(), GameEngine.await(() -> events.contains("request 902"), 20000));
        assertNotNull(GameEngine.awaitLog("DBT-ADS", "108------Admob InterstitialFailedToLoad = 3"));
        assertTrue(GameEngine.await(() -> AdsFacade.getInstance().isInterstitialReady("level_end", "0"), 5000));
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertTrue(events.contains("show 902"));

        // AdMob fills now: the reload after the close loads it, and the game's show goes through it
        AdMobStandInSettings.fill = true;
        assertTrue(GameEngine.await(() -> AdsFacade.getInstance().isInterstitialReady("level_end", "0"), 20000));
        ShadowLog.clear();
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertNotNull(GameEngine.await("showInterstitialResult"));
        // the paid event's value (4200 micros) reaches the game as the shown ad's eCPM
        assertNotNull(GameEngine.awaitLog(GameEngine.TAG, "AdECPMCallBack:{adzType=1, ecpm=0.0042}"));
        assertNotNull(GameEngine.await("showInterstitialClose"));
        assertEquals(1, events.stream().filter("show 902"::equals).count());

        // the AdMob banner (807) loads and shows: its impression reaches the game as the banner's ecpm callback
        GameActHelper.showBannerStatic(1, false);
        assertNotNull(GameEngine.awaitLog(GameEngine.TAG, "AdECPMCallBack:{adzType=0"));
        assertNotNull(GameEngine.awaitLog("DBT-ADS", "807------A4g Banner onAdImpression"));
    }
}
