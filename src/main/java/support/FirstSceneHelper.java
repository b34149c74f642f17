package support;

import android.content.Context;

import com.common.common.managers.ManagerClient;
import com.common.route.statistic.firebase.FIAMProvider;

/**
 * 游戏首个场景加载完成：开启游戏内消息（注册了 FIAMProvider 时）。
 */
public class FirstSceneHelper {
    public static void onFirstSceneLoadEnd(Context context) {
        FIAMProvider provider = ManagerClient.findManager(FIAMProvider.class);
        if (provider != null) {
            provider.initInAppMsg();
            provider.registerFIAMListener();
        }
    }
}
