package scene;

import com.common.common.UserApp;

/**
 * 游戏场景已显示，允许展示插屏
 */
public class SceneAdStep implements Runnable {

    @Override
    public void run() {
        UserApp.setAllowShowInter(true);
    }
}
