package privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.common.common.R;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.PreferenceStore;
import com.common.game.GameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreeTest {

    @Test
    public void firstLaunchShowsThePrivacyDialogAndAgreeingGoesOnToTheGame() {
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.privacy_agree));
        assertFalse(ActivityHost.getInstance().getTemplate() instanceof GameAct);

        dialog.findViewById(R.id.privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ActivityHost.getInstance().getTemplate() instanceof GameAct);
        assertTrue(PreferenceStore.getInstance().getBoolean(RuntimeEnvironment.getApplication(),
                PrivacyPolicyNavigator.PRIVACY_AGREED_KEY, false));
        assertFalse(PrivacyPolicyNavigator.isRestricted());
    }
}
