package startup;

import com.common.common.UserApp;
import com.common.common.utils.Logger2;

/**
 * 应用级初始化（AppStartTask 中执行）：默认用户信息，并恢复上次保存的用户信息
 */
public class AppInit {
    private static final String TAG = "Launch-AppInit";

    public static void init() {
        UserApp.initDefUserProps();
        UserApp.curApp().restoreUserInfo();
        Logger2.i(TAG, "user props " + UserApp.curApp().getUserProps());
    }
}
