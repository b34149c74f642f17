package com.common.common.permission;

import static org.junit.Assert.assertArrayEquals;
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

    @Test
    public void aFrequencyLimitedRequestWithinTwoDaysAnswersWithTheCallersMissingPermissions() {
        Robolectric.buildActivity(BaseAgentAct.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceStore.getInstance().putLong(PermissionRequestProviderImp.PERMISSION_LAST_REQUEST_TIME,
                System.currentTimeMillis() / 1000 - 24 * 3600);
        PermissionRequestProviderImp provider = new PermissionRequestProviderImp();
        provider.checkRequestPermission(ActivityHost.getInstance().getActivity(), () -> { });
        final String[][] result = {null};
        provider.requestPermissionWithFrequencyLimit(new PermissionCallback() {
            @Override
            public String[] getPermissions() {
                return new String[]{android.Manifest.permission.CAMERA};
            }

            @Override
            public String[] getTitleDescs() {
                return new String[]{"相机权限 拍照"};
            }

            @Override
            public void onResult(String[] manifestPermissions) {
                result[0] = manifestPermissions;
            }
        });
        assertArrayEquals(new String[]{android.Manifest.permission.CAMERA}, result[0]);
    }
}
