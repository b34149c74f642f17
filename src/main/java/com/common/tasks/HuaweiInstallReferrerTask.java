/*
 * Process task that asks the HuaweiReferrerClient singleton to fetch the Huawei install referrer
 * when it runs.
 */
package com.common.tasks;

import services.HuaweiReferrerClient;

import com.common.tasker.ProcessTask;

public class HuaweiInstallReferrerTask extends ProcessTask {

    public static final String TAG = "Launch-HuaweiInstallReferrerTask";

    @Override
    public void run() {
        //获取华为引荐来源
        HuaweiReferrerClient.getInstance().fetchReferrer();
    }
}
