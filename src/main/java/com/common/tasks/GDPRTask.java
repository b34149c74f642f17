/*
 * Shows the GDPR consent flow during launch for users in a GDPR region and holds the task queue
 * until the provider reports back. Once ActivityHost is initialized the host activity comes from
 * getHost; before that it comes from the host reference, and getCanRunCondition checks the same
 * source. When the dialog is requested, canDelayTask makes waitForNotifyFinish return true. The
 * provider callback then records statistics and calls notifyWaitFinish.
 */
package com.common.tasks;

import android.app.Activity;

import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.managers.ManagerClient;
import com.common.common.statistic.GdprStatistics;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.utils.Logger2;
import com.common.common.utils.RegionUtil;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.tasker.Task;

/**
 * 处理流程：处理GDPR任务
 */
public class GDPRTask extends Task {

    private static final String TAG = "Launch--GDPRTask";

    /**
     * Becomes true only when the dialog is actually requested. Outside a GDPR region, or without
     * an activity, it stays false and the queue moves on at once.
     */
    private boolean canDelayTask = false;

    @Override
    public boolean getCanRunCondition() {
        // Picks the same host source that run uses, so run only dereferences a host this check has
        // seen.
        return ActivityHost.getInstance().isInitialized() ? ActivityHost.getInstance().getHost() != null : ActivityHost.getInstance().getHostReference() != null;
    }

    /**
     * 如果执行前置条件不满足，则跳过任务，也就是不需要等待结束状态，直接开始下一个任务
     * 如果执行前置条件满足，则执行任务，等待任务结果返回，再执行下一个任务
     */
    @Override
    public void notifyNotRunConditionMakeEffect() {
        Logger2.i("TaskerDispatcher", "Meet condition of skip task，【" + mName + "】.");
    }

    @Override
    public void run() {
        Activity activity = null;
        if (ActivityHost.getInstance().isInitialized()) {
            activity = ActivityHost.getInstance().getHost().getAct();
        } else {
            activity = ActivityHost.getInstance().getHostReference().getAct();
        }
        if (activity != null) {
            if (RegionUtil.isGdprRegion()) {
                canDelayTask = true;
                ManagerClient.getManager(GDPRProvider.class).showGDPRInLauncher(activity, new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int flag, int resultCode, String msg) {
                        // Codes 2 and 12 mean consent, 3 and 13 mean refusal, and 4 means the
                        // dialog was closed. Only these codes mark the GDPR dialog as shown
                        // successfully; 0, 1 and unknown codes just log.
                        switch (resultCode) {
                            case 0:
                                //初始化GDPR 失败
                                UserApp.LogD(TAG, "初始GDPR失败:" + msg);
                                break;
                            case 1:
                                UserApp.LogD(TAG, "GDPR请求成功，不是欧盟用户");
                                break;
                            case 2:
                            case 12:
                                UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户选择同意协议内容");
                                UserApp.curApp().setShowGDPRSuccess(true);
                                break;
                            case 3:
                            case 13:
                                UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户选择拒绝协议内容");
                                UserApp.curApp().setShowGDPRSuccess(true);
                                break;
                            case 4:
                                UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户关闭了协议.开屏界面没有关闭，如果出现此回调，说明有bug");
                                UserApp.curApp().setShowGDPRSuccess(true);
                                break;
                            default:
                                break;
                        }
                        // Statistics and notifyWaitFinish run for every result code, so the queue
                        // is released even when GDPR setup failed.
                        GdprStatistics.record();
                        StatisticsEvents.logGdprResult();
                        notifyWaitFinish();
                    }
                });
            }
        }
    }

    @Override
    public boolean waitForNotifyFinish() {
        // 注意：必须调用notifyWaitFinish()方法 通知下一个任务
        return canDelayTask;
    }
}
