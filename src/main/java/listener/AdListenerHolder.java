package listener;

import com.ads.adapters.SplashAdapterBase2;

/**
 * 冷启开屏适配器向控制器（SplashController）回报请求、竞价、展示、点击和关闭。
 */
public interface AdListenerHolder {
    void onBidPrice(SplashAdapterBase2 adapter);

    void onReceiveAdSuccess(SplashAdapterBase2 adapter);

    void onReceiveAdFailed(SplashAdapterBase2 adapter, String error);

    void onShowAd(SplashAdapterBase2 adapter);

    void onClickAd(SplashAdapterBase2 adapter);

    void onCloseAd(SplashAdapterBase2 adapter);
}
