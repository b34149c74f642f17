package com.common.common.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.helper.PayManagerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.HostContext;

@RunWith(RobolectricTestRunner.class)
public class LoginErrorCallbackTest {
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
    public void withoutDialogTheErrorGoesToTheCaller() {
        final int[] codes = {0};
        LoginManager.getInstance().reLoginThirdSDK(false, (code, msg) -> codes[0] = code);
        assertEquals(PayManagerHelper.ERROR_NO_LOGIN_SDK, codes[0]);
    }
}
