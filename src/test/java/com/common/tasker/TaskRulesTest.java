package com.common.tasker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The tasker's rules, on a plain Application so that the app's own start-up does not run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskRulesTest {
    private final List<String> ran = new ArrayList<>();

    private class Step extends Task {
        private final boolean canRun;
        private final boolean waits;

        Step(String name, boolean canRun, boolean waits) {
            mName = name;
            this.canRun = canRun;
            this.waits = waits;
        }

        @Override
        public void run() {
            ran.add(mName);
        }

        @Override
        public boolean getCanRunCondition() {
            return canRun;
        }

        @Override
        public void notifyNotRunConditionMakeEffect() {
            ran.add("skipped " + mName);
        }

        @Override
        public boolean waitForNotifyFinish() {
            return waits;
        }
    }

    @Test
    public void aSkippedTaskLetsTheNextRunAndAWaitingTaskHoldsItUntilNotified() {
        Step waiting = new Step("b", true, true);
        new TaskProject("p", new Step("a", false, false), waiting, new Step("c", true, false)).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("skipped a", "b"), ran);

        waiting.notifyWaitFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("skipped a", "b", "c"), ran);
    }

    @Test
    public void dependentsRunAfterTheirTaskAndDeferredOnesAfterTheProject() {
        TaskDispatcher dispatcher = TaskDispatcher.getInstance(RuntimeEnvironment.getApplication());
        Step waiting = new Step("first", true, true);
        dispatcher.registerProject(new TaskProject("p", waiting, new Step("second", true, false)), 1);
        dispatcher.runAfter("second", new Step("afterSecond", true, false));
        dispatcher.runAfterStartup(new Step("deferred", true, false));
        dispatcher.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first"), ran);

        waiting.notifyWaitFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "second", "afterSecond", "deferred"), ran);
    }
}
