package gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import com.common.common.R;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.PreferenceStore;
import com.common.route.privacy.GDPRProvider;
import com.google.ads.consent.ConsentInformation;

import org.junit.After;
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
public class GdprEeaLaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void overseasBuildInTheEea() throws Exception {
        OverseasBuild.use();
        System.setProperty(ConsentInformation.LOCATION_PROPERTY, "true");
        PreferenceStore.getInstance().putBoolean(app, PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, true);
    }

    @After
    public void clearLocation() {
        System.clearProperty(ConsentInformation.LOCATION_PROPERTY);
    }

    @Test
    public void gdprDialogShowsAtLaunchAndTheChoiceIsStored() {
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the game page: MainGameAct.initFeature sets itself as host, its first focus resumes the app
        ActivityHost.getInstance().setHost((HostContext) ActivityHost.getInstance().getTemplate());
        UserApp.curApp().onAppResume();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.gdpr_page_options).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog options = ShadowDialog.getLatestDialog();
        ((CheckBox) options.findViewById(R.id.gdpr_collect_data)).setChecked(true);
        ((CheckBox) options.findViewById(R.id.gdpr_personal_ads)).setChecked(false);
        options.findViewById(R.id.gdpr_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GDPRProvider provider = ManagerClient.getManager(GDPRProvider.class);
        assertEquals(13, provider.getGDPRStateCode(app));
        assertFalse(provider.isAllowShowPersonalAds(app));
        assertTrue(provider.canCollectDataInEEA(app));
        assertTrue(UserApp.curApp().getShowGDPRSuccess());
    }
}
