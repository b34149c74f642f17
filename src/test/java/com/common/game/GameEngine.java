package com.common.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.common.AppContext;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import privacy.PrivacyPolicyNavigator;

/**
 * The game engine's side in the tests: starts the app to the game screen as the launcher does, and reads
 * back what reaches the engine (MainGameAct.commonCallbackByMap/List log it under COM-GameEngine).
 */
class GameEngine {
    static final String TAG = "COM-GameEngine";

    /** Starts the app as a user who agreed to the privacy dialog before; returns the game screen's activity. */
    static Activity start() {
        grantInstallPermissions();
        PreferenceStore.getInstance().putBoolean(RuntimeEnvironment.getApplication(), PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity game = (Activity) AppContext.getInstance().getCurrentActivity();
        GameActHelper.initGame(game);   // as the engine's activity does once the game screen is up
        return game;
    }

    /** Android grants the manifest's normal permissions at install, Robolectric none: grants those the manifest asks for. */
    static void grantInstallPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE).contains(permission)) {
                    shadowOf(app).grantPermissions(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the app to the game screen and waits until the ad config from the server is applied (it is
     * asked for once the privacy result is in), so that the game's first ad calls always come after it.
     */
    static Activity startWithAdsConfig() throws InterruptedException {
        Activity activity = start();
        if (awaitLog("DBT-ADS-CONFIG", "onConfigChange") == null) {
            throw new AssertionError("the ad config was not applied");
        }
        return activity;
    }

    /** The game's first interstitial call: when nothing is loaded yet, the show call starts the slot's load. */
    static void startInterstitialLoad() {
        if (!GameActHelper.isInterstitialReadyStatic("level_end")) {
            GameActHelper.showInterstitialResult("level_end");
        }
    }

    /** The game's video request, made when no video is loaded yet. */
    static void startVideoLoad() {
        if (!GameActHelper.isVideoReadyStatic()) {
            GameActHelper.requestVideoAdsStatic();
        }
    }

    /** Lets a second of play time pass: interstitials wait for play time above InterstititalDelayTime. */
    static void passPlayTime() throws InterruptedException {
        Thread.sleep(1100);
        AdsManagerHelper.getInstance().onPause();
        AdsManagerHelper.getInstance().onResume();
    }

    /** Runs the main looper until the online parameter that the server hands out is in place. */
    static boolean awaitOnlineParam(String key, String value) throws InterruptedException {
        return await(() -> value.equals(com.common.common.OnlineConfig.getOnlineConfigParams(key)), 15000);
    }

    /** Whether a message of the tag starting with prefix and holding part was logged. */
    static boolean logged(String tag, String prefix, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix) && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the ads SDK logged a message starting with prefix and holding part. */
    static boolean adsLog(String prefix, String part) {
        return logged("DBT-ADS", prefix, part);
    }

    static boolean adsLog(String prefix) {
        return adsLog(prefix, "");
    }

    /** Whether the callback reached the engine with arguments holding part. */
    static boolean engineLog(String callback, String part) {
        return logged(TAG, callback + ":", part);
    }

    /** The topmost view of that type in the view's tree (the last added first), or null. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** Runs the main looper until the callback reaches the engine; returns its logged arguments, or null. */
    static String await(String callback) throws InterruptedException {
        return awaitLog(TAG, callback + ":");
    }

    /** Runs the main looper until a message of the tag starts with prefix; returns the rest, or null after 10 s. */
    static String awaitLog(String tag, String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.startsWith(prefix)) {
                    return item.msg.substring(prefix.length());
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return null;
    }
}
