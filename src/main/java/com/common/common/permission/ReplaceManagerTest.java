/*
 * Lazily created singleton that returns the base permission set plus phone-state and
 * external-write permissions. It also adds external-read from API 16 (JELLY_BEAN) and
 * install-packages from API 23 (M).
 */
package com.common.common.permission;

import android.Manifest;
import android.os.Build;

import androidx.annotation.Keep;

import java.util.Set;

@Keep
public class ReplaceManagerTest extends PermissionManagerBase {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ReplaceManagerTest replacemanager;
    private ReplaceManagerTest(){

    }
    public static ReplaceManagerTest getInstance() {
        if (replacemanager == null) {
            synchronized (ReplaceManagerTest.class) {
                if (replacemanager == null) {
                    replacemanager = new ReplaceManagerTest();
                }
            }
        }
        return replacemanager;
    }

    @Override
    public Set<String> getPermissions() {
        // Additions go into whatever set the base returns, so the result depends on the base
        // class.
        Set<String> permissions = super.getPermissions();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
        return permissions;
    }
}
