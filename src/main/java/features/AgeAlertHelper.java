package features;

import android.app.Activity;
import android.app.AlertDialog;

import agegate.AgeGate;
import com.common.common.utils.Logger2;
import com.common.common.utils.RegionUtil;
import com.common.route.age.ShowAgeCallBack;

import gamecommon.UnderAgeHelper;

/**
 * 适龄提醒：海外包交给年龄确认（AgeGate），国内包弹出适龄提示。
 */
public class AgeAlertHelper {
    private static final String TAG = "COM-AgeAlert";

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (RegionUtil.isForeign()) {
            AgeGate.showDialog(activity, "2", new ShowAgeCallBack() {
                @Override
                public void ageFinish(Boolean isAdult, Boolean success) {
                    Logger2.log(TAG, "age gate finished, adult:" + isAdult);
                }
            });
            return;
        }
        int level = UnderAgeHelper.getUnderAgeLimitLevel();
        if (level == 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("适龄提示")
                .setMessage("本游戏适合" + level + "周岁以上的用户。")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
