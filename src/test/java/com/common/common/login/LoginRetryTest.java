package com.common.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.BaseAgentAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import host.HostContext;

@RunWith(RobolectricTestRunner.class)
public class LoginRetryTest {
    private BaseAgentAct act;

    @Before
    public void startGame() {
        // a user who agreed to the privacy dialog before
        com.common.common.utils.PreferenceStore.getInstance().putBoolean(org.robolectric.RuntimeEnvironment.getApplication(),
                privacy.PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
        act = Robolectric.buildActivity(BaseAgentAct.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        // MainGameAct.initFeature: ActivityHost.getInstance().setHost(this)
        ActivityHost.getInstance().setHost((HostContext) ActivityHost.getInstance().getTemplate());
    }

    @Test
    public void failedThirdPartyLoginOffersRetryAndExit() {
        final int[] errors = {0};
        LoginManager.getInstance().reLoginThirdSDK(true, (code, msg) -> errors[0]++);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(act.getString(act.getResources().getIdentifier("login_again", "string", act.getPackageName())),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(act.getString(act.getResources().getIdentifier("exit_app", "string", act.getPackageName())),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertEquals(0, errors[0]);
    }
}
