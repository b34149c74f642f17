package scene;

import com.common.common.utils.DurationTimer;
import com.common.common.utils.Logger2;

/**
 * 记录游戏第一个场景出现的时间
 */
public class FirstFrameHook implements Runnable {
    public static final String FIRST_SCENE = "game_first_scene";

    @Override
    public void run() {
        DurationTimer.getInstance().recordTime(FIRST_SCENE, System.currentTimeMillis());
        Logger2.i("GameTask-FirstFrameHook", "first scene after " + DurationTimer.getInstance().getDuration("app_open", FIRST_SCENE) + "ms");
    }
}
