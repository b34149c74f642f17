package agegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.common.common.R;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads3.AgeVerifier;
import gdpr.OverseasBuild;
import host.HostContext;
import privacy.PrivacyPolicyNavigator;

@RunWith(RobolectricTestRunner.class)
public class AgeGateLaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void overseasBuild() throws Exception {
        OverseasBuild.use();
        PreferenceStore.getInstance().putBoolean(app, PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
    }

    @Test
    public void ageGateShowsAtLaunchAndTheAnswerIsStored() {
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the game page: MainGameAct.initFeature sets itself as host, its first focus resumes the app
        ActivityHost.getInstance().setHost((HostContext) ActivityHost.getInstance().getTemplate());
        UserApp.curApp().onAppResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().findViewById(R.id.age_child).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AgeVerifier.isAgeRestrictedUser());
        // asked again (by the ads), the stored answer comes back without a dialog
        final Boolean[] answer = new Boolean[1];
        AgeGate.showDialog(ActivityHost.getInstance().getActivity(), "1", (isAdult, exit) -> answer[0] = isAdult);
        assertEquals(Boolean.FALSE, answer[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
