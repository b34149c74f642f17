package com.common.common.permission;

import java.util.HashSet;
import java.util.Set;

/**
 * 权限集合，子类在此基础上增减
 */
public class PermissionManagerBase {
    public Set<String> getPermissions() {
        return new HashSet<>();
    }
}
