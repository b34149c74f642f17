package bridge;

import com.common.common.managers.ManagerClient;
import com.common.common.utils.Logger2;
import com.common.route.account.ThirdLoginOffProvider;

/**
 * 游戏通知账号注销成功，交给注册的 ThirdLoginOffProvider。
 */
public class LoginOffHelper {
    public static void onLoginOffSuccess() {
        ThirdLoginOffProvider provider = ManagerClient.findManager(ThirdLoginOffProvider.class);
        if (provider == null) {
            Logger2.log("COM-LoginOff", "no ThirdLoginOffProvider");
            return;
        }
        provider.doLogOffSuccess();
    }
}
