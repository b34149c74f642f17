package ads.dau;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.adapters.BannerAdapterBase2;
import com.ads.adapters.BaseAdsAdapter;

import ads.listener.BannerListener;
import ads.listener.CollaspBannerListener;
import ads2.AdsFacade;
import ads3.LogUtil;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import view.BannerRootView;

/**
 * 折叠横幅（BANNER2）和 BANNER3 的控制器：按组瀑布流和竞价选出横幅适配器，展示在自己的 BannerRootView 里。
 * 折叠横幅没有展示或被关闭时通知 CollaspBannerListener，由调用方改回普通横幅。
 */
public class DauBannerController extends DauGroupController implements BannerListenerHolder {
    public Context ctx;
    public String TAG = "DauBannerController";
    public BannerListener callbackListener;
    public BannerRootView adView;
    private CollaspBannerListener collaspBannerShowListener;

    public DauBannerController(BannerConfig config, Context ctx, BannerListener callbackListener) {
        this.config = config;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        AdType = "banner";
        adapters = AdsFacade.getInstance().getAdapterClass().get(AdType);
        config.AdType = AdType;
        adView = new BannerRootView(ctx);
        super.init(ctx);
        initBid(ctx);
    }

    @Override
    public BaseAdsAdapter newDAUAdsdapter(Class<?> className, AdPlatConfig adConfig) {
        try {
            return (BannerAdapterBase2) className
                    .getConstructor(ViewGroup.class, Context.class, BannerConfig.class, AdPlatConfig.class, BannerListenerHolder.class)
                    .newInstance(adView, ctx, config, adConfig, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public RelativeLayout getAdView() {
        return adView;
    }

    public void setCollaspBannerShowListener(CollaspBannerListener listener) {
        collaspBannerShowListener = listener;
    }

    public void show() {
        if (config == null) {
            return;
        }
        adView.setVisibility(View.VISIBLE);
        if (isLoaded()) {
            super.show(new AdShowCallback() {
                @Override
                public void onAdSuccessShow() {
                }

                @Override
                public void onAdFailedToShow(String message) {
                    notifyCollaspBannerResult();
                }
            });
        } else {
            log(" show false to load ");
            notifyCollaspBannerResult();
        }
    }

    public void hideBanner() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        if (mShowAdapter != null) {
            mShowAdapter.onPause();
        }
    }

    @Override
    public void notifyReceiveAdFailed(String msg) {
        callbackListener.onReceiveAdFailed(msg);
    }

    private void notifyCollaspBannerResult() {
        if (collaspBannerShowListener != null) {
            collaspBannerShowListener.onCollaspBannerResult();
            collaspBannerShowListener = null;
        }
    }

    @Override
    public void onBidPrice(BannerAdapterBase2 adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onReceiveAdSuccess(BannerAdapterBase2 adapter) {
        super.onAdLoaded(adapter);
        callbackListener.onReceiveAdSuccess();
    }

    @Override
    public void onReceiveAdFailed(BannerAdapterBase2 adapter, String error) {
        super.onAdFailedToLoad(adapter, error);
    }

    @Override
    public void onShowAd(BannerAdapterBase2 adapter) {
        callbackListener.onShowAd();
    }

    @Override
    public void onClickAd(BannerAdapterBase2 adapter) {
        callbackListener.onClickAd();
    }

    @Override
    public void onCloseAd(BannerAdapterBase2 adapter) {
        callbackListener.onCloseAd();
        super.onAdClosed(adapter);
        notifyCollaspBannerResult();
        requestAdapters();
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + "-" + AdType + "-" + msg);
    }
}
