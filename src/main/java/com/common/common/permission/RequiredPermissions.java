package com.common.common.permission;

import java.util.Set;

/**
 * 启动时要申请的权限：ReplaceManager 为产品替换的权限集，为空时用默认的 ReplaceManagerTest
 * （同 ManagerClient 未注册实现时取 <名称>Test 的约定）
 */
public class RequiredPermissions {
    public static String[] getPermissions() {
        Set<String> permissions = ReplaceManager.getInstance().getPermissions();
        if (permissions.isEmpty()) {
            permissions = ReplaceManagerTest.getInstance().getPermissions();
        }
        return permissions.toArray(new String[0]);
    }
}
