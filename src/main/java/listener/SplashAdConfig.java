package listener;

import com.ads.adapters.BaseAdAdapter;

/**
 * 热启开屏适配器向控制器（HotSplashController）回报请求、竞价、展示、点击和关闭。
 */
public interface SplashAdConfig {
    void onBidPrice(BaseAdAdapter adapter);

    void onReceiveAdSuccess(BaseAdAdapter adapter);

    void onReceiveAdFailed(BaseAdAdapter adapter, String error);

    void onShowAd(BaseAdAdapter adapter);

    void onClickAd(BaseAdAdapter adapter);

    void onCloseAd(BaseAdAdapter adapter);
}
