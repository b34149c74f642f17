package features;

import com.common.common.managers.ManagerClient;
import com.common.route.privacy.PrivacyRecallProvider;

/**
 * 隐私留存（撤回同意）页，交给注册的 PrivacyRecallProvider；没有时不展示。
 */
public class PrivacyRecallHelper {
    public static boolean check() {
        PrivacyRecallProvider provider = ManagerClient.findManager(PrivacyRecallProvider.class);
        return provider != null && provider.showPrivacyRecall();
    }

    public static void openRecallAct() {
        PrivacyRecallProvider provider = ManagerClient.findManager(PrivacyRecallProvider.class);
        if (provider != null) {
            provider.openPrivacyRecallAct();
        }
    }
}
