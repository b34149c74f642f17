/*
 * Schedules BaseTask runnables on one of two Handlers: one bound to the main looper, built once
 * during class initialisation, and one on a HandlerThread, built on first use under the class
 * lock. Some methods check the calling thread's looper first and either run the task inline or
 * post it. Posting methods catch Error and report it through ErrorLogger3.postError, with tag and
 * message strings produced by decodeString. Because those strings come from decodeString, the four
 * cipher keys are set before anything else in the static initialiser.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MainThreadPoster {
    /**
     * Final and bound to the main looper, so every task posted through it runs on the UI thread in
     * posting order.
     */
    private static final Handler mainHandler;
    /**
     * Stays null until getBackgroundHandler first succeeds; that method reads and writes it only
     * while holding the class lock.
     */
    private static Handler backgroundHandler;
    /**
     * Most methods rewrite counterA and counterB modulo 128, and their parity chooses between
     * branches.
     */
    private static int counterA = 1;
    private static int counterB;
    /**
     * The four 16-bit key words mixed into every decodeString round; only initCipherKeys assigns
     * them.
     */
    private static char cipherKeyA;
    private static char cipherKeyB;
    private static char cipherKeyC;
    private static char cipherKeyD;

    static {
        // Must run before any decodeString call, since the rounds read these keys.
        MainThreadPoster.initCipherKeys();
        mainHandler = new Handler(Looper.getMainLooper());
        int next = MainThreadPoster.counterA + 77;
        MainThreadPoster.counterB = next % 128;
        int parity = next % 2;
    }

    /**
     * Posts to the background HandlerThread, not the main looper; both parity branches make the
     * same call. An Error from posting or from creating the handler is logged with the flag false,
     * and the task is dropped.
     */
    public static void postToMainThread(BaseTask task) {
        int next = MainThreadPoster.counterA + 53;
        MainThreadPoster.counterB = next % 128;
        int branch = next % 2 != 0 ? 1 : 0;
        try {
            if(branch == 0) {
                MainThreadPoster.getBackgroundHandler().post(task);
                return;
            }

            MainThreadPoster.getBackgroundHandler().post(task);
        }
        catch(Error error) {
            String tag = MainThreadPoster.decodeString("", 12 - TextUtils.getOffsetBefore("", 0)).intern();
            float maxVolume = AudioTrack.getMaxVolume();
            ErrorLogger3.postError(tag, MainThreadPoster.decodeString("", 37 - (maxVolume > 0f ? 1 : maxVolume == 0f ? 0 : -1)).intern(), false);
            return;
        }

        try {
            int crash = 20 / 0;
        }
        catch(Error error) {
            String tag = MainThreadPoster.decodeString("", 12 - TextUtils.getOffsetBefore("", 0)).intern();
            float maxVolume = AudioTrack.getMaxVolume();
            ErrorLogger3.postError(tag, MainThreadPoster.decodeString("", 37 - (maxVolume > 0f ? 1 : maxVolume == 0f ? 0 : -1)).intern(), false);
        }
    }

    /**
     * Off the main looper the task is handed to postSafely; on the main looper it runs
     * synchronously inside this call.
     */
    public static void runOnMainThread(BaseTask task) {
        int next = MainThreadPoster.counterB + 85;
        MainThreadPoster.counterA = next % 128;
        int branch = next % 2 == 0 ? 70 : 87;
        if(branch == 70) {
            boolean onMainThread = MainThreadPoster.isMainThread();
            try {
                int crash = 37 / 0;
            }
            catch(Throwable throwable) {
                throw throwable;
            }

            if(!onMainThread) {
                MainThreadPoster.postSafely(task);
                return;
            }
        }
        else if(!MainThreadPoster.isMainThread()) {
            MainThreadPoster.postSafely(task);
            return;
        }

        // Runs in the caller's thread with no catch, so any exception the task throws reaches the
        // caller directly.
        task.run();
        int after = MainThreadPoster.counterB + 29;
        MainThreadPoster.counterA = after % 128;
        if(after % 2 == 0) {
            try {
                throw null;
            }
            catch(Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * A thread with no looper gets null from myLooper(), so it is reported as not the main thread.
     */
    private static boolean isMainThread() {
        int next = MainThreadPoster.counterA + 43;
        MainThreadPoster.counterB = next % 128;
        int parity = next % 2;
        boolean offMainThread = Looper.myLooper() == Looper.getMainLooper() ? false : true;
        if(offMainThread) {
            int after = MainThreadPoster.counterB + 75;
            MainThreadPoster.counterA = after % 128;
            int afterParity = after % 2;
            return false;
        }

        return true;
    }

    /**
     * Returns the handler built during class initialisation, so it is never null once the class
     * has loaded.
     */
    public static Handler getMainHandler() {
        int current = MainThreadPoster.counterB;
        int next = current + 3;
        MainThreadPoster.counterA = next % 128;
        int parity = next % 2;
        Handler handler = MainThreadPoster.mainHandler;
        int after = current + 93;
        MainThreadPoster.counterA = after % 128;
        if(after % 2 == 0) {
            try {
                int crash = 82 / 0;
            }
            catch(Throwable throwable) {
                throw throwable;
            }
        }

        return handler;
    }

    /**
     * Only Error is caught and logged with the flag false; a RuntimeException from post reaches
     * the caller.
     */
    public static void postSafely(BaseTask task) {
        int next = MainThreadPoster.counterB + 73;
        MainThreadPoster.counterA = next % 128;
        int parity = next % 2;
        try {
            MainThreadPoster.getMainHandler().post(task);
        }
        catch(Error error) {
            ErrorLogger3.postError(MainThreadPoster.decodeString("", 12 - Gravity.getAbsoluteGravity(0, 0)).intern(), MainThreadPoster.decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 29).intern(), false);
            return;
        }

        int after = MainThreadPoster.counterB + 119;
        MainThreadPoster.counterA = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Both parity branches make the same postDelayed call on the main handler, with the delay in
     * milliseconds, as Handler.postDelayed uses.
     */
    public static void postDelayedSafely(BaseTask task, long delayMillis) {
        int next = MainThreadPoster.counterA + 107;
        MainThreadPoster.counterB = next % 128;
        int parity = next % 2;
        try {
            if(parity == 0) {
                MainThreadPoster.getMainHandler().postDelayed(task, delayMillis);
                return;
            }

            MainThreadPoster.getMainHandler().postDelayed(task, delayMillis);
        }
        catch(Error error) {
            ErrorLogger3.postError(MainThreadPoster.decodeString("", 11 - TextUtils.indexOf("", '0')).intern(), MainThreadPoster.decodeString("", 37 - Drawable.resolveOpacity(0, 0)).intern(), false);
            return;
        }

        try {
            throw null;
        }
        catch(Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Holding the class lock for the whole check-and-create step means concurrent first callers
     * share one HandlerThread. A successful start returns from inside the loop. If an attempt
     * throws Error, it is logged with the flag true and the loop tries again. After three failures
     * it still tries to wrap the thread's looper; if that throws Error too, the field stays null
     * and null is returned.
     */
    public static Handler getBackgroundHandler() {
        Handler handler;
        synchronized(MainThreadPoster.class) {
            if(MainThreadPoster.backgroundHandler == null) {
                try {
                    HandlerThread handlerThread = new HandlerThread(MainThreadPoster.decodeString("", 9 - TextUtils.indexOf("", '0', 0, 0)).intern());
                    // Up to three attempts to start the thread
                    for(int attempt = 0; attempt < 3; ++attempt) {
                        try {
                            handlerThread.start();
                            // getLooper() blocks until the started thread has prepared its looper,
                            // so the handler is bound to a running loop.
                            MainThreadPoster.backgroundHandler = new Handler(handlerThread.getLooper());
                            return MainThreadPoster.backgroundHandler;
                        }
                        catch(Error error) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            ErrorLogger3.postError(MainThreadPoster.decodeString("", (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) + 11).intern(), MainThreadPoster.decodeString("", 48 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), true);
                        }
                    }

                    // Reached only after all three attempts threw Error.
                    MainThreadPoster.backgroundHandler = new Handler(handlerThread.getLooper());
                }
                catch(Error error) {
                    ErrorLogger3.postError(MainThreadPoster.decodeString("", TextUtils.indexOf("", '0', 0, 0) + 13).intern(), MainThreadPoster.decodeString("", TextUtils.indexOf("", '0') + 36).intern(), true);
                }
            }

            handler = MainThreadPoster.backgroundHandler;
        }

        return handler;
    }

    /**
     * The reverse of runOnMainThread: on the main looper the task goes to the background handler,
     * and on any other thread it runs inline. So the main thread never runs the task directly
     * here.
     */
    public static void runOrPostOnMain(BaseTask task) {
        int next = MainThreadPoster.counterB + 35;
        MainThreadPoster.counterA = next % 128;
        if(next % 2 == 0) {
            MainThreadPoster.isMainThread();
            try {
                throw null;
            }
            catch(Throwable throwable) {
                throw throwable;
            }
        }

        if(MainThreadPoster.isMainThread()) {
            try {
                MainThreadPoster.getBackgroundHandler().post(task);
            }
            catch(Error error) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                ErrorLogger3.postError(MainThreadPoster.decodeString("", (scrollFriction > 0f ? 1 : scrollFriction == 0f ? 0 : -1) + 11).intern(), MainThreadPoster.decodeString("", 35 - MotionEvent.axisFromString("")).intern(), false);
                return;
            }

            int after = MainThreadPoster.counterB + 39;
            MainThreadPoster.counterA = after % 128;
            int afterParity = after % 2;
            return;
        }

        // Runs synchronously on the calling non-main thread; exceptions from the task reach the
        // caller.
        task.run();
    }

    /**
     * Delays on the background HandlerThread, not the main looper; an Error from posting is logged
     * with the flag false.
     */
    public static void postDelayedOnMainThread(BaseTask task, long delayMillis) {
        int next = MainThreadPoster.counterA + 51;
        MainThreadPoster.counterB = next % 128;
        int parity = next % 2;
        try {
            MainThreadPoster.getBackgroundHandler().postDelayed(task, delayMillis);
        }
        catch(Error error) {
            ErrorLogger3.postError(MainThreadPoster.decodeString("", Drawable.resolveOpacity(0, 0) + 12).intern(), MainThreadPoster.decodeString("", 36 - View.resolveSize(0, 0)).intern(), false);
            return;
        }

        int after = MainThreadPoster.counterB + 125;
        MainThreadPoster.counterA = after % 128;
        if(after % 2 == 0) {
            try {
                throw null;
            }
            catch(Throwable throwable) {
                throw throwable;
            }
        }
    }

    // Decrypts the input two chars at a time with a 16-round TEA-style cipher
    private static String decodeString(String encodedStr, int length) {
        char[] input = encodedStr != null ? encodedStr.toCharArray() : null;
        // BlockCipher.position is a static field shared by every caller and serves as the loop
        // index, so the shared lock stops concurrent decodes from moving each other's position.
        synchronized(BlockCipher.lock) {
            char[] output = new char[input.length];
            BlockCipher.position = 0;
            char[] block = new char[2];
            // Reads two chars per step, so the input length is expected to be even.
            while(BlockCipher.position < input.length) {
                block[0] = input[BlockCipher.position];
                block[1] = input[BlockCipher.position + 1];
                // Each round rebuilds block[1] from block[0] and then block[0] from block[1],
                // mixing in two key words and the round sum. The sum then drops by a fixed step
                // for the next round. The char casts keep every value to 16 bits.
                int sum = 58224;
                for(int round = 0; round < 16; ++round) {
                    block[1] = (char)(block[1] - (sum + block[0] ^ (block[0] << 4) + MainThreadPoster.cipherKeyC ^ (block[0] >>> 5) + MainThreadPoster.cipherKeyA));
                    block[0] = (char)(block[0] - (sum + block[1] ^ (block[1] << 4) + MainThreadPoster.cipherKeyB ^ (block[1] >>> 5) + MainThreadPoster.cipherKeyD));
                    sum -= 40503;
                }

                output[BlockCipher.position] = block[0];
                output[BlockCipher.position + 1] = block[1];
                BlockCipher.position += 2;
            }

            // Only the first length decoded chars are returned, so length must not exceed the
            // input length.
            return new String(output, 0, length);
        }
    }

    /**
     * Package-visible and idempotent: it writes the same four constants each time, and the static
     * initialiser calls it first.
     */
    static void initCipherKeys() {
        MainThreadPoster.cipherKeyC = '\ue4cf';
        MainThreadPoster.cipherKeyD = '\u8a52';
        MainThreadPoster.cipherKeyA = '\uaa96';
        MainThreadPoster.cipherKeyB = '\u3da8';
    }
}
