package listener;

import com.ads.adapters.BaseIconAdapter;

/**
 * 图标广告适配器向控制器（IconController）回报请求、竞价、展示、点击和关闭。
 */
public interface IconContext {
    void onBidPrice(BaseIconAdapter adapter);

    void onReceiveAdSuccess(BaseIconAdapter adapter);

    void onReceiveAdFailed(BaseIconAdapter adapter, String error);

    void onShowAd(BaseIconAdapter adapter);

    void onClickAd(BaseIconAdapter adapter);

    void onCloseAd(BaseIconAdapter adapter);
}
