package ads3;

import android.app.Activity;
import android.content.Context;

import com.common.common.OnlineConfig;
import com.common.route.age.ShowAgeCallBack;

import agegate.AgeGate;

/**
 * Age-gate helpers used when deciding ad targeting.
 */
public class AgeVerifier {
    private static final String ONLINE_PARAM_KEY = "child_directed_return";
    private static final String CANNOT_RETURN_AGE = "1";
    private static final String SHOW_DIALOG_BY_AD = "1";

    /**
     * Only one age dialog may be open at a time; overlapping calls get an immediate pass.
     */
    private static volatile boolean sIsShowing = false;
    private static volatile boolean sAlreadyGetOnlineParam = false;
    private static volatile String sOnlineParam = null;

    /**
     *  '"child_directed_return" != 1' means return age
     *
     * @return can return age or not
     */
    public static boolean canReturnAge() {
        // An unset parameter (null) counts as able to return age.
        return !CANNOT_RETURN_AGE.equals(getChildDirectedOnlineParam());
    }

    public static String getChildDirectedOnlineParam() {
        // The parameter is read once per process, so later online changes are not seen.
        if (!sAlreadyGetOnlineParam) {
            sOnlineParam = OnlineConfig.getOnlineConfigParams(ONLINE_PARAM_KEY);
            sAlreadyGetOnlineParam = true;
        }

        return sOnlineParam;
    }

    public static boolean isAgeRestrictedUser() {
        return !AgeGate.isVerified();
    }

    /**
     * show age dialog when ads test mode is off, the context is an activity and no dialog is showing;
     * otherwise the callback gets a pass right away
     *
     * @param context  must activity
     * @param callBack callback with result
     */
    public static void showAgeDialog(final Context context, final AgeDialogCallback callBack) {
        // In ads test mode, with a non-Activity context, or while a dialog is open, the caller
        // gets isPass true and isExit false without any dialog.
        if (!AdsConfig.getInstance().isOpenAdsTest && context instanceof Activity && !sIsShowing) {
            sIsShowing = true;
            AgeGate.showDialog(((Activity) context), SHOW_DIALOG_BY_AD, new ShowAgeCallBack() {
                @Override
                public void ageFinish(Boolean isPass, final Boolean isExit) {
                    // The callback runs before the flag clears, so a showAgeDialog call made from
                    // inside it gets an immediate pass.
                    callBack.showFinish(isPass, isExit);
                    sIsShowing = false;
                }
            });
        } else {
            callBack.showFinish(true, false);
        }
    }

    public interface AgeDialogCallback {
        /**
         *  show age dialog finished
         *
         * @param isPass is verify passed
         * @param isExit is quit
         */
        void showFinish(Boolean isPass, Boolean isExit);
    }
}
