package gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import com.common.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GdprStateCodeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The options dialog's choice maps to the state code: 12 both, 13 data only, 2 ads only, 3 neither. */
    @Test
    public void eachChoiceInTheOptionsDialogGivesItsStateCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GdprPolicyProvider provider = new GdprPolicyProvider();
        assertEquals(0, provider.getGDPRStateCode(app));
        int[][] choices = {{1, 1, 12}, {1, 0, 13}, {0, 1, 2}, {0, 0, 3}};
        for (int[] choice : choices) {
            new GdprDialogTask(provider, true, activity, "settings").run();
            Dialog options = ShadowDialog.getLatestDialog();
            ((CheckBox) options.findViewById(R.id.gdpr_collect_data)).setChecked(choice[0] == 1);
            ((CheckBox) options.findViewById(R.id.gdpr_personal_ads)).setChecked(choice[1] == 1);
            options.findViewById(R.id.gdpr_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(choice[2], provider.getGDPRStateCode(app));
            assertEquals(choice[2] == 12, provider.isAlreadyAgreedGDPR());
        }
    }

    /** "Back" in the options dialog stores nothing and brings the launcher page back. */
    @Test
    public void backFromTheLauncherOptionsStoresNothingAndReturnsToTheFirstPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GdprPolicyProvider provider = new GdprPolicyProvider();
        new GdprDialogTask(provider, false, activity, "launcher").run();
        ShadowDialog.getLatestDialog().findViewById(R.id.gdpr_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, provider.getGDPRStateCode(app));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gdpr_page_agree));
    }
}
