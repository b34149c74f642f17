/*
 * Registers GdprPolicyProvider by class name as the GDPRProvider manager, then initializes it with
 * the current app.
 */
package com.common.tasks;

import gdpr.GdprPolicyProvider;

import com.common.common.UserApp;
import com.common.common.managers.ManagerClient;
import com.common.route.privacy.GDPRProvider;
import com.common.tasker.Task;

public class GDPRInitTask extends Task {

    @Override
    public void run() {
        // Registration must come first, because getManager on the next line looks the provider up
        // by this interface.
        ManagerClient.registerManager(GDPRProvider.class, GdprPolicyProvider.class.getName());
        ManagerClient.getManager(GDPRProvider.class).init(UserApp.curApp());
    }
}
