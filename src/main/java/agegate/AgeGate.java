package agegate;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.common.common.AppContext;
import com.common.common.R;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;
import com.common.common.utils.RegionUtil;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

/**
 * 年龄确认（海外包）：用户未回答过时弹框询问是否满 16 岁，回答保存后不再询问。
 * type：1 广告请求时，2 启动时（GDPR 之后）。回调 ageFinish(是否成年, 是否退出)。
 */
public class AgeGate implements AgeProvider {
    private static final String AGE_ADULT_KEY = "DBT_AGE_GATE_ADULT";
    private static final AgeGate instance = new AgeGate();

    public static void showDialog(Activity activity, String type, ShowAgeCallBack callBack) {
        instance.showAge(activity, type, callBack);
    }

    /** 国内包不做年龄确认；海外包需用户确认已满 16 岁 */
    public static boolean isVerified() {
        return !RegionUtil.isForeign() || instance.getAgeVaule();
    }

    @Override
    public void showAge(Activity activity, String type, final ShowAgeCallBack callBack) {
        int answer = PreferenceStore.getInstance().getInt(activity, AGE_ADULT_KEY, -1);
        if (!RegionUtil.isForeign() || answer != -1) {
            callBack.ageFinish(isVerified(), false);
            return;
        }
        Logger2.log(TAG, "show age gate, type " + type);
        final Dialog dialog = new Dialog(activity, R.style.policy_dialog_style);
        dialog.setContentView(R.layout.dialog_age_gate);
        dialog.setCancelable(false);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean adult = v.getId() == R.id.age_adult;
                PreferenceStore.getInstance().putInt(v.getContext(), AGE_ADULT_KEY, adult ? 1 : 0);
                dialog.dismiss();
                callBack.ageFinish(adult, false);
            }
        };
        dialog.findViewById(R.id.age_adult).setOnClickListener(listener);
        dialog.findViewById(R.id.age_child).setOnClickListener(listener);
        dialog.show();
    }

    @Override
    public boolean getAgeVaule() {
        return PreferenceStore.getInstance().getInt(AppContext.getContext(), AGE_ADULT_KEY, -1) == 1;
    }
}
