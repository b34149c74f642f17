package startup;

import com.common.common.managers.ManagerClient;
import com.common.common.permission.PermissionRequestProviderImp;
import com.common.route.permission.PermissionRequestProvider;

/**
 * 在 ManagerClient 中注册包内已有的模块实现（应用启动时一次），调用方用 getManager/findManager 取用
 */
public class ProviderRegistry {
    public static void registerAll() {
        ManagerClient.registerManager(PermissionRequestProvider.class, PermissionRequestProviderImp.class.getName());
    }
}
