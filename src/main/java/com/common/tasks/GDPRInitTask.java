package com.common.tasks;

import consent.AdsConsentHelper;

import com.common.common.UserApp;
import com.common.tasker.Task;

public class GDPRInitTask extends Task {

    @Override
    public void run() {
        AdsConsentHelper.initConsent(UserApp.curApp());
    }
}
