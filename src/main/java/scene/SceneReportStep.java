package scene;

import com.common.newstatistic.StatisticsReporter;

/**
 * 立即发送缓存的统计事件
 */
public class SceneReportStep implements Runnable {

    @Override
    public void run() {
        StatisticsReporter.getInstance().flush();
    }
}
