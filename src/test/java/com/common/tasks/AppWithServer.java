package com.common.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Starts the app as Android does (GameApp, then BaseAgentAct created, started and resumed) against the
 * stand-in server, and waits while keeping the main looper running (Volley hands its answers over on it).
 */
final class AppWithServer {
    static final int PORT = 18080;

    private AppWithServer() {
    }

    static ActivityController<BaseAgentAct> launch() {
        ActivityController<BaseAgentAct> controller = Robolectric.buildActivity(BaseAgentAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Runs the main looper until the condition holds or timeoutMs pass; returns the condition. */
    static boolean runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return true;
    }

    /** The first event of that name the server decoded, waiting for it up to timeoutMs. */
    static StandInServer.Event awaitEvent(StandInServer server, String name, long timeoutMs) throws InterruptedException {
        runUntil(() -> !server.events(name).isEmpty(), timeoutMs);
        return server.events(name).isEmpty() ? null : server.events(name).get(0);
    }
}
