package ads.listener;

/**
 * Splash 广告事件回调（管理器 / 控制器通知 AdsManagerHelper）
 */
public interface SplashListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
