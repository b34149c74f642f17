package com.common.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The README's start command: runs the app on Robolectric as Android would start it (GameApp from the
 * manifest, then BaseAgentAct through create, start and resume), runs the main looper, and prints the
 * app's log. With -Dcall="method arg …" it then calls that static method of GameActHelper with the
 * string arguments, as the game engine does through JNI. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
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
        controller.pause().stop();
    }
}
