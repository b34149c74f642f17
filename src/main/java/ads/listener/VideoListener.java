package ads.listener;

/**
 * 视频广告事件回调
 */
public interface VideoListener {
    void onVideoAdLoaded();

    void onVideoAdFailedToLoad(String error);

    void onVideoStarted();

    void onVideoRewarded(String reward);

    void onVideoCompleted();

    void onVideoAdClick();

    void onVideoAdClosed();
}
