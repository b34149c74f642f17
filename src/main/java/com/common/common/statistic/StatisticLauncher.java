package com.common.common.statistic;

import android.content.Context;

import com.common.common.statistic2.StatisticsReporter;
import com.common.common.utils.Logger2;

/**
 * 统计 SDK 初始化完成后启动顺序事件的上报：立即上报一次，之后按在线参数间隔轮询
 */
public class StatisticLauncher {

    public void launch(Context context) {
        Logger2.debug("COM-StatisticLauncher", "launch ordered event reporting");
        StatisticsReporter.getInstance().onAppBackground();
    }
}
