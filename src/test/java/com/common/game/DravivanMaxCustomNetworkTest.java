package com.common.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinStandInSettings;
import com.common.common.helper.AdsManagerHelper;
import com.dravivan.sdk.ad.utils.AdsUtil;
import com.dravivan.sdk.core.DravivanStandInSettings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import view.NativeBannerView;

/**
 * A MAX (adzUnionType 3) banner served by the Dravivan custom network: AppLovin creates
 * DravivanCustomMediationAdapter by its class name, which starts the Dravivan SDK, renders the native
 * banner inside the MAX banner view, and the banner's revenue reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class DravivanMaxCustomNetworkTest {
    private static final StandInServer server = new StandInServer();

    private static final String CONFIG = "{\"code\":\"0000\",\"appId\":\"9001\",\"cfgVer\":\"7\",\"country\":\"US\","
            + "\"adzTag\":[{\"rotaId\":31,\"rotaTest\":\"A\",\"groupTest\":\"G1\"}],\"adzs\":["
            + "{\"zoneType\":0,\"zkey\":\"BANNER\",\"adzId\":\"b1\",\"jhType\":3,\"jhId\":\"max-b1\",\"rotaId\":31,"
            + "\"reqTimeout\":30,\"idsInfo\":[{\"platformId\":760,\"idVals\":\"max-b1\",\"priority\":1,\"groupId\":1,"
            + "\"percent\":100,\"ensure\":0}]}]}";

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
    public void maxCreatesTheDravivanCustomNetworkWhichRendersTheBanner() throws Exception {
        AppLovinStandInSettings.customNetworkAdapter = "com.dravivan.sdk.DravivanCustomMediationAdapter";
        AppLovinStandInSettings.customNetworkAppId = "app-9";
        AppLovinStandInSettings.customNetworkPlacement = "p-max-banner";
        AppLovinStandInSettings.networkName = "Dravivan";
        AppLovinStandInSettings.revenue = 0.0031;
        DravivanStandInSettings.fill = true;
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
        Activity activity = GameEngine.startWithAdsConfig();

        GameActHelper.showBannerStatic(1);
        assertTrue(GameEngine.await(() -> find(activity.getWindow().getDecorView()) != null, 20000));
        assertTrue(AdsUtil.initEvents.toString(), AdsUtil.initEvents.contains("203 max app-9 "));
        assertNotNull(GameEngine.awaitLog(GameEngine.TAG, "AdECPMCallBack:{adzType=0, ecpm=0.0031"));
    }

    private static NativeBannerView find(View view) {
        if (view instanceof NativeBannerView && view.isShown()) {
            return (NativeBannerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NativeBannerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
