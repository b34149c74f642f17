package listener;

import com.ads.adapters.RewardVideoAdapterBase;

/**
 * 视频适配器向控制器（VideoController）回报加载、竞价、播放、奖励、点击和关闭。
 */
public interface AdCoreListener {
    void onBidPrice(RewardVideoAdapterBase adapter);

    void onVideoAdLoaded(RewardVideoAdapterBase adapter);

    void onVideoAdFailedToLoad(RewardVideoAdapterBase adapter, String error);

    void onVideoStarted(RewardVideoAdapterBase adapter);

    void onVideoCompleted(RewardVideoAdapterBase adapter);

    void onVideoRewarded(RewardVideoAdapterBase adapter, String type);

    void onVideoAdClicked(RewardVideoAdapterBase adapter);

    void onVideoAdClosed(RewardVideoAdapterBase adapter);
}
