package com.common.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import privacy.PrivacyPolicyNavigator;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnTheStartTemplateAndHandsOverToTheGameTemplate() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        assertSame(RuntimeEnvironment.getApplication(), UserApp.curApp());

        // a user who agreed to the privacy dialog before (a first launch waits for the answer)
        PreferenceStore.getInstance().putBoolean(RuntimeEnvironment.getApplication(), PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
        ActivityController<BaseAgentAct> controller = Robolectric.buildActivity(BaseAgentAct.class).create();
        ActivityHost host = ActivityHost.getInstance();
        assertSame(controller.get(), host.getActivity());
        assertTrue(host.getTemplate() instanceof StartAct);
        assertSame(host.getTemplate(), host.getHostReference());
        assertNotNull(controller.get().findViewById(com.common.pay.R.id.welcome));

        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getTemplate() instanceof GameAct);
    }

    @Test
    public void screenBackFromASavedStateRestoresTheSavedAppInfo() {
        UserApp.curApp().saveAppInfo();
        Robolectric.buildActivity(BaseAgentAct.class).create(new Bundle());
        assertTrue(UserApp.curApp().isRestored());
    }
}
