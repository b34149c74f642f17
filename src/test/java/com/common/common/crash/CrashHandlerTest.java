package com.common.common.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.CrashHandler;
import com.common.route.statistic.bugly.BuglyProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.SocketException;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private Throwable passedOn;

    @Before
    public void recordTheDefaultHandler() {
        // UserApp.onCreate installed CrashHandler in front of the previous default handler
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // and started the crash SDK once its provider was registered
        assertTrue(ShadowLog.getLogsForTag(BuglyProvider.TAG).stream().anyMatch(item -> item.msg.equals("initBugly")));
        ReflectionHelpers.setField(CrashHandler.getInstance(), "defaultHandler",
                (Thread.UncaughtExceptionHandler) (t, e) -> passedOn = e);
    }

    @Test
    public void networkErrorIsSwallowedWithAHint() {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new SocketException("reset"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(passedOn);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.common.common.R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finalizerWatchdogTimeoutIsSwallowed() {
        Thread watchdog = new Thread("FinalizerWatchdogDaemon");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(watchdog, new TimeoutException("finalize() timed out after 10 seconds"));
        assertNull(passedOn);
    }

    @Test
    public void sameTimeoutOnAnotherThreadAndOtherErrorsGoToTheDefaultHandler() {
        TimeoutException timeout = new TimeoutException("timed out");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), timeout);
        assertSame(timeout, passedOn);
        OutOfMemoryError oom = new OutOfMemoryError();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), oom);
        assertSame(oom, passedOn);
    }
}
