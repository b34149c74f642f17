package com.common.common.permission;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionFrequencyTest {

    @Test
    public void noRequestWithinTwoDaysOfTheLastOne() {
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceStore.getInstance().putLong(PermissionRequestProviderImp.PERMISSION_LAST_REQUEST_TIME,
                System.currentTimeMillis() / 1000 - 24 * 3600);
        final boolean[] finished = {false};
        new PermissionRequestProviderImp().checkRequestPermission(ActivityHost.getInstance().getActivity(), () -> finished[0] = true);
        assertTrue(finished[0]);
        assertNull(shadowOf(act).getLastRequestedPermission());
    }
}
