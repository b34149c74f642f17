package com.common.game.feed;

import com.common.common.utils.Logger2;

/**
 * 开始/结束场景的信息流广告和游戏结束大图广告的预加载，收到的广告进 Cocos2dxAdsViewHelper 的广告池。
 */
public class FeedAdsGameHelper {
    private static final String TAG = "COM-FeedAdsGameHelper";
    private static final String LOAD_START = "StartScene";
    private static final String LOAD_OVER = "OverScene";
    private static final String LOAD_GAME_OVER_BIG = "GameOverBigAds";

    private static boolean gameOverBigAdsInited;

    public static void initFeedAdsStatic(int startSceneCount, int overSceneCount) {
        if (startSceneCount > 0) {
            Cocos2dxAdsViewHelper.requestFeedAds(LOAD_START, startSceneCount, null);
        }
        if (overSceneCount > 0) {
            Cocos2dxAdsViewHelper.requestFeedAds(LOAD_OVER, overSceneCount, null);
        }
    }

    public static void initGameOverBigAdsStatic() {
        gameOverBigAdsInited = true;
        requestGameOverBigAdsStatic();
    }

    public static void requestGameOverBigAdsStatic() {
        if (!gameOverBigAdsInited) {
            Logger2.log(TAG, "requestGameOverBigAdsStatic before initGameOverBigAdsStatic");
            return;
        }
        if (!Cocos2dxAdsViewHelper.hasReadyAds()) {
            Cocos2dxAdsViewHelper.requestFeedAds(LOAD_GAME_OVER_BIG, 1, null);
        }
    }
}
