/*
 * Starts the statistics SDK when the region allows reporting, then updates the online
 * configuration for the app.
 */
package com.common.tasks;

import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.utils.RegionUtil;
import com.common.tasker.ProcessTask;

    /**
     * 处理流程：初始化在线参数任务
     */
public class OnlineConfigTask extends ProcessTask {

    private String TAG = "Launch-OnlineConfigTask";
    @Override
    public void run() {
        if(RegionUtil.shouldReportStatistic()){
            // 初始化统计 SDK
            StatisticsEvents.initStatistics(UserApp.curApp());
        }
        // The online config update runs in every region, whether or not statistics were started.
        OnlineConfig.updateOnlineConfig(UserApp.curApp());
    }
}
