package com.common.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import java.lang.reflect.Method;
import java.util.Arrays;

import privacy.PrivacyPolicyNavigator;
import server.StandInServer;

/**
 * The README's start command: runs the app on Robolectric as Android would start it (GameApp from the
 * manifest, then BaseAgentAct through create, start and resume), runs the main looper, and prints the
 * app's log. With -Dcall="method arg …" it then calls that static method of GameActHelper with the
 * string arguments, as the game engine does through JNI. The stand-in server answers for the product's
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
        ActivityController<BaseAgentAct> controller = Robolectric.buildActivity(BaseAgentAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String call = System.getProperty("call", "").trim();
        if (!call.isEmpty()) {
            String[] parts = call.split("\\s+");
            Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
            for (Method method : Class.forName("com.common.game.GameActHelper").getMethods()) {
                if (method.getName().equals(parts[0]) && method.getParameterCount() == args.length) {
                    System.out.println("GameActHelper." + parts[0] + " -> " + method.invoke(null, args));
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Volley hands its answers over on the main looper: keep it running a while for the uploads.
        for (int i = 0; i < Integer.getInteger("runSeconds", 5) * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        controller.pause().stop();
    }
}
