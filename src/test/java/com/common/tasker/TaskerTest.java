package com.common.tasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import privacy.PrivacyPolicyNavigator;

@RunWith(RobolectricTestRunner.class)
public class TaskerTest {
    private static final Pattern TASK_START = Pattern.compile("Task 【(\\w+)】 start");

    private static List<String> startedTasks() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TaskerDispatcher")) {
            Matcher matcher = TASK_START.matcher(item.msg);
            if (matcher.find()) {
                names.add(matcher.group(1));
            }
        }
        return names;
    }

    @Test
    public void appTasksRunAtCreateAndStartScreenTasksOnceTheHostIsThere() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> atCreate = startedTasks();
        assertTrue(atCreate.indexOf("AppLaunchTask") >= 0);
        assertTrue(atCreate.indexOf("AppLaunchTask") < atCreate.indexOf("AppStartTask"));
        assertFalse(atCreate.contains("StartLayoutTask"));

        // a user who agreed to the privacy dialog before (a first launch waits for the answer)
        PreferenceStore.getInstance().putBoolean(RuntimeEnvironment.getApplication(), PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> all = startedTasks();
        assertTrue(all.indexOf("StartLayoutTask") > all.indexOf("AppStartTask"));
        assertTrue(all.indexOf("EnterGameTask") > all.indexOf("StartLayoutTask"));
    }
}
