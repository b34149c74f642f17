package listener;

import com.ads.adapters.BannerAdapterBase2;

/**
 * 横幅适配器向控制器（BannerController）回报请求、竞价、展示、点击和关闭。
 */
public interface BannerListenerHolder {
    void onBidPrice(BannerAdapterBase2 adapter);

    void onReceiveAdSuccess(BannerAdapterBase2 adapter);

    void onReceiveAdFailed(BannerAdapterBase2 adapter, String error);

    void onShowAd(BannerAdapterBase2 adapter);

    void onClickAd(BannerAdapterBase2 adapter);

    void onCloseAd(BannerAdapterBase2 adapter);
}
