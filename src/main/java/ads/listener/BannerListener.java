package ads.listener;

/**
 * Banner 广告事件回调（管理器 / 控制器通知 AdsManagerHelper）
 */
public interface BannerListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
