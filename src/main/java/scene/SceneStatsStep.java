package scene;

import com.common.common.utils.LaunchTracker;

/**
 * 冷启动结束：上报冷启动耗时
 */
public class SceneStatsStep implements Runnable {

    @Override
    public void run() {
        LaunchTracker.reportColdLaunch();
    }
}
