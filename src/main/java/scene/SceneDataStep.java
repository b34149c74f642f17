package scene;

import com.common.common.UserApp;

/**
 * 保存用户信息，下次启动时由 AppInit 恢复
 */
public class SceneDataStep implements Runnable {

    @Override
    public void run() {
        UserApp.curApp().saveUserInfo();
    }
}
