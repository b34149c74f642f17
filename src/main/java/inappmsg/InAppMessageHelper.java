package inappmsg;

import com.common.common.managers.ManagerClient;
import com.common.route.statistic.firebase.FIAMProvider;

/**
 * 游戏内消息，交给注册的 FIAMProvider；没有时什么也不做。
 */
public class InAppMessageHelper {
    public static void triggerEvent(String event) {
        FIAMProvider provider = ManagerClient.findManager(FIAMProvider.class);
        if (provider != null) {
            provider.triggerEvent(event);
        }
    }

    public static void setOpenState(boolean open) {
        FIAMProvider provider = ManagerClient.findManager(FIAMProvider.class);
        if (provider != null) {
            provider.setInAppMsgOpenState(open);
        }
    }
}
