/*
 * Lazily created shared instance whose getPermissions returns a new empty set on each call, so it
 * adds no permissions of its own.
 */
package com.common.common.permission;

import androidx.annotation.Keep;

import java.util.HashSet;
import java.util.Set;

@Keep
public class ReplaceManager extends PermissionManagerBase {
    private static ReplaceManager replacemanager;
    public static ReplaceManager getInstance() {
        if (replacemanager == null) {
            synchronized (ReplaceManager.class) {
                if (replacemanager == null) {
                    replacemanager = new ReplaceManager();
                }
            }
        }
        return replacemanager;
    }

    @Override
    public Set<String> getPermissions() {
        // A fresh set each time, so callers may modify it freely.
        Set<String> permissions = new HashSet<>();
        return permissions;
    }
}
