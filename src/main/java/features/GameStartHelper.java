package features;

import android.app.Activity;

import support.FirstSceneHelper;

/**
 * Unity/H5 游戏进入游戏：与 Cocos 首个场景加载完成相同。
 */
public class GameStartHelper {
    public static void onInGameStart(Activity activity) {
        FirstSceneHelper.onFirstSceneLoadEnd(activity);
    }
}
