package com.common.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.AppContext;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import privacy.PrivacyPolicyNavigator;
import server.StandInServer;

/**
 * The README's start command: runs the app on Robolectric as Android would start it (GameApp from the
 * manifest, then BaseAgentAct through create, start and resume), runs the main looper, and prints the
 * app's log. With -Dcall="method arg …" (several: separated by ';') it then calls that static method of GameActHelper with the
 * arguments, as the game engine does through JNI (a string each, read as the parameter's type: "12", "true",
 * "ctx" for the game screen as Context/Activity, "\"\"" for an empty string). The stand-in server answers for the product's
 * servers on the port that the asset urlGroup.json names. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    static final int SERVER_PORT = 18080;
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(SERVER_PORT);
    }

    @AfterClass
    public static void stopServer() {
        for (StandInServer.Call call : server.calls()) {
            System.out.println("server received: " + call);
        }
        server.stop();
    }

    @Test
    public void launch() throws Exception {
        // A first launch waits for the user's answer to the privacy dialog: start as a user who agreed before.
        PreferenceStore.getInstance().putBoolean(RuntimeEnvironment.getApplication(), PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
        // -DadsConfig=FILE: the ad server hands out that config, and the user's earlier run kept it (the app asks
        // for the config on the game screen: a cold splash at start shows with the kept one)
        if (System.getProperty("adsConfig") != null) {
            String adsConfig = java.nio.file.Files.readString(java.nio.file.Path.of(System.getProperty("adsConfig")));
            server.setAdsConfig(adsConfig);
            ads.config.ConfigManager.getInstance().modifyNetConfig(RuntimeEnvironment.getApplication(), adsConfig);
        }
        // -DbidPrices=PLATFORM:PRICE,…: the bid server bids that price for the platform in the remote auction
        for (String priced : System.getProperty("bidPrices", "").split(",")) {
            if (!priced.isEmpty()) {
                server.apiAds.setBidPrice(Integer.parseInt(priced.split(":")[0]), Double.parseDouble(priced.split(":")[1]));
            }
        }
        // -DserverClockOffset=MS: the server's clock (the online config's unixTimeStamp) runs that far ahead of the machine's
        server.setClockOffset(Long.getLong("serverClockOffset", 0L));
        GameEngine.grantInstallPermissions();
        ActivityController<BaseAgentAct> controller = Robolectric.buildActivity(BaseAgentAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GameActHelper.initGame(controller.get());   // as the engine's activity does once the game screen is up
        // several calls may be given, separated by ';'
        for (String call : System.getProperty("call", "").split(";")) {
            String[] parts = call.trim().split("\\s+");
            if (parts[0].equals("wait")) {
                // "wait SECONDS": the game plays on that long before its next call (ads load meanwhile)
                runLooper(Integer.parseInt(parts[1]));
                continue;
            }
            Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
            for (Method method : parts[0].isEmpty() ? new Method[0] : Class.forName("com.common.game.GameActHelper").getMethods()) {
                Object[] values = method.getName().equals(parts[0]) ? convert(args, method.getParameterTypes()) : null;
                if (values != null) {
                    try {
                        System.out.println("GameActHelper." + call.trim() + " -> " + method.invoke(null, values));
                    } catch (InvocationTargetException e) {
                        System.out.println("GameActHelper." + call.trim() + " threw " + e.getCause());
                    }
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Volley hands its answers over on the main looper: keep it running a while for the uploads.
        runLooper(Integer.getInteger("runSeconds", 5));
        controller.pause().stop();
    }

    private static void runLooper(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The engine's argument strings as the parameter types ("123", "1.5", "true", "ctx" for the game screen), or null. */
    private static Object[] convert(Object[] args, Class<?>[] types) {
        if (types.length != args.length) {
            return null;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            String arg = (String) args[i];
            Class<?> type = types[i];
            try {
                if (type == String.class) {
                    values[i] = "\"\"".equals(arg) ? "" : arg;
                } else if (type == int.class) {
                    values[i] = Integer.parseInt(arg);
                } else if (type == long.class) {
                    values[i] = Long.parseLong(arg);
                } else if (type == float.class) {
                    values[i] = Float.parseFloat(arg);
                } else if (type == boolean.class && (arg.equals("true") || arg.equals("false"))) {
                    values[i] = Boolean.parseBoolean(arg);
                } else if (arg.equals("ctx") && type.isInstance(AppContext.getInstance().getCurrentActivity())) {
                    values[i] = AppContext.getInstance().getCurrentActivity();
                } else {
                    return null;
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return values;
    }
}
