package privacy;

import com.common.common.AppContext;
import com.common.common.utils.PreferenceStore;

/**
 * 隐私政策：用户是否已同意（同意前不得读取设备标识等敏感信息）。
 */
public class PrivacyPolicyNavigator {
    /** 用户同意隐私政策后记下的标志 */
    public static final String PRIVACY_AGREED_KEY = "DBT_PRIVACY_AGREED";
    private static volatile boolean agreed;

    /** 读入已存的同意状态 */
    public static void init() {
        if (!agreed && AppContext.getContext() != null) {
            agreed = PreferenceStore.getInstance().getBoolean(AppContext.getContext(), PRIVACY_AGREED_KEY, false);
        }
    }

    /** 未同意隐私政策时受限 */
    public static boolean isRestricted() {
        init();
        return !agreed;
    }
}
