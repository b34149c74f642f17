package listener;

import com.ads.adapters.BaseInterstitialAdapter;

/**
 * 插屏适配器向控制器（InterstitialController）回报请求、竞价、展示、点击和关闭。
 */
public interface AdContext {
    void onBidPrice(BaseInterstitialAdapter adapter);

    void onReceiveAdSuccess(BaseInterstitialAdapter adapter);

    void onReceiveAdFailed(BaseInterstitialAdapter adapter, String error);

    void onShowAd(BaseInterstitialAdapter adapter);

    void onClickAd(BaseInterstitialAdapter adapter);

    void onCloseAd(BaseInterstitialAdapter adapter);
}
