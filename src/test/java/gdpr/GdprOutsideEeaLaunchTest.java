package gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.common.common.R;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.PreferenceStore;
import com.common.route.privacy.GDPRProvider;
import com.google.ads.consent.ConsentInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.HostContext;

import privacy.PrivacyPolicyNavigator;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class GdprOutsideEeaLaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void overseasBuildOutsideTheEea() throws Exception {
        OverseasBuild.use();
        System.setProperty(ConsentInformation.LOCATION_PROPERTY, "false");
        PreferenceStore.getInstance().putBoolean(app, PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
    }

    @Test
    public void gdprDialogIsSkippedWhenTheConsentServiceSaysOutsideTheEea() {
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the game page: MainGameAct.initFeature sets itself as host, its first focus resumes the app
        ActivityHost.getInstance().setHost((HostContext) ActivityHost.getInstance().getTemplate());
        UserApp.curApp().onAppResume();
        shadowOf(Looper.getMainLooper()).idle();

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.gdpr_page_agree));
            assertNull(dialog.findViewById(R.id.gdpr_consent_agree));
        }
        // the launch went on past GDPR to the next step, the age gate
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.age_adult));
        GDPRProvider provider = ManagerClient.getManager(GDPRProvider.class);
        assertEquals(0, provider.getGDPRStateCode(app));
        assertTrue(provider.isAllowShowPersonalAds(app));
    }
}
