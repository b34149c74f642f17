package scene;

import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.DurationTimer;

import java.util.HashMap;

/**
 * 上报进入游戏第一个场景的事件，带启动到第一个场景的耗时
 */
public class SceneEventStep implements Runnable {

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<>();
        Long duration = DurationTimer.getInstance().getDuration("app_open", FirstFrameHook.FIRST_SCENE);
        if (duration != null) {
            params.put("_duration_ms", duration);
        }
        StatisticHelper.reportEventMap(FirstFrameHook.FIRST_SCENE, params, 0);
    }
}
