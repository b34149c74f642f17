package com.common.common.act;

import com.common.common.act.v2.template.SoftFinishActivityTemplate;
import com.common.common.utils.Logger2;

/**
 * 启动页模板的控制：启动任务完成后切换到游戏页面模板
 */
public abstract class GameActController extends SoftFinishActivityTemplate {
    private static final String TAG = "COM-GameActController";

    private final WelcomeActHelper welcomeActHelper = new WelcomeActHelper();
    // 开屏任务结果：0 未完成，1 成功，-1 失败
    private int bIsInitReady = 0;

    public WelcomeActHelper getWelcomeActHelper() {
        return welcomeActHelper;
    }

    public void setBIsInitReady(int bIsInitReady) {
        this.bIsInitReady = bIsInitReady;
        if (bIsInitReady != 0) {
            welcomeActHelper.finishSplashTask(bIsInitReady > 0);
        }
    }

    public void initSuccess() {
        Logger2.log(TAG, "initSuccess, enter game");
        welcomeActHelper.stopWelcomeActTimer();
        notifyPushAction();
    }

    public void initFail() {
        Logger2.log(TAG, "initFail");
        welcomeActHelper.stopWelcomeActTimer();
        finishAct();
    }
}
