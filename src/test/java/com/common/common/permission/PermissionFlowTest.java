package com.common.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.common.common.UserApp;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

    @Test
    public void gameAsksForTheListedPermissionsOneByOneAndRecordsTheAnswer() {
        // a user who agreed to the privacy dialog before
        com.common.common.utils.PreferenceStore.getInstance().putBoolean(org.robolectric.RuntimeEnvironment.getApplication(),
                privacy.PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        UserApp.curApp().onAppResume(); // the game page's first focus (MainGameAct.onWindowFocusChanged)
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(act);
        Set<String> asked = new HashSet<>();
        ShadowActivity.PermissionsRequest request;
        while ((request = shadow.getLastRequestedPermission()) != null && asked.add(request.requestedPermissions[0])) {
            boolean grant = Manifest.permission.READ_PHONE_STATE.equals(request.requestedPermissions[0]);
            // the system's answer, as it reaches the game page (MainGameAct.onRequestPermissionsResult)
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                            new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            shadow.internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
        }
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)), asked);
        long recorded = PreferenceStore.getInstance().getLong(PermissionRequestProviderImp.PERMISSION_LAST_REQUEST_TIME, 0);
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - recorded) < 60);
    }
}
