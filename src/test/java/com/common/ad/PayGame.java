package com.common.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.managers.ManagerClient;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The game's side of the pay callbacks in the tests: records what PayManagerTemplate hands to the game,
 * registered through ManagerClient as the game's implementation would be.
 */
public class PayGame implements NewOrderInfoCallback, StartRestoreStaticCallback {
    static final List<String> started = new CopyOnWriteArrayList<>();
    static final List<String> failed = new CopyOnWriteArrayList<>();
    static final List<String> succeeded = new CopyOnWriteArrayList<>();
    static final List<List<Map<String, String>>> restored = new CopyOnWriteArrayList<>();

    static void register() {
        ManagerClient.registerManager(NewOrderInfoCallback.class, PayGame.class.getName());
        ManagerClient.registerManager(StartRestoreStaticCallback.class, PayGame.class.getName());
    }

    @Override
    public void payFailedCallback(String orderId, String message) {
        failed.add(orderId);
    }

    @Override
    public void startNewOrderCallback(String orderId) {
        started.add(orderId);
    }

    @Override
    public void platSucceedCallback(String orderId, String platOrderId) {
        succeeded.add(orderId);
    }

    @Override
    public void startRestoreStaticCallback(List<Map<String, String>> list) {
        restored.add(list);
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
}
