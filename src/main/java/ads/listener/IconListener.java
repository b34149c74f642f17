package ads.listener;

/**
 * icon 广告事件回调
 */
public interface IconListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onShowAdError(String error);

    void onClickAd();

    void onCloseAd();
}
