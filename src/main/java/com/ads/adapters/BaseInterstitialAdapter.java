package com.ads.adapters;

import android.content.Context;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import listener.SplashAdConfig;

/**
 * 插屏适配器的基类：请求、超时、竞价和回报同全屏广告基类 BaseAdAdapter，回报交给插屏控制器（AdContext）。
 */
public abstract class BaseInterstitialAdapter extends BaseAdAdapter {

    public BaseInterstitialAdapter(Context ctx, InterstitialConfig config, AdPlatConfig platConfig, final AdContext adContext) {
        super(null, ctx, config, platConfig, adContext == null ? null : new SplashAdConfig() {
            @Override
            public void onBidPrice(BaseAdAdapter adapter) {
                adContext.onBidPrice((BaseInterstitialAdapter) adapter);
            }

            @Override
            public void onReceiveAdSuccess(BaseAdAdapter adapter) {
                adContext.onReceiveAdSuccess((BaseInterstitialAdapter) adapter);
            }

            @Override
            public void onReceiveAdFailed(BaseAdAdapter adapter, String error) {
                adContext.onReceiveAdFailed((BaseInterstitialAdapter) adapter, error);
            }

            @Override
            public void onShowAd(BaseAdAdapter adapter) {
                adContext.onShowAd((BaseInterstitialAdapter) adapter);
            }

            @Override
            public void onClickAd(BaseAdAdapter adapter) {
                adContext.onClickAd((BaseInterstitialAdapter) adapter);
            }

            @Override
            public void onCloseAd(BaseAdAdapter adapter) {
                adContext.onCloseAd((BaseInterstitialAdapter) adapter);
            }
        });
    }

    /**
     * 瀑布流请求成功（适配器已在超时后丢弃回调）
     */
    public void notifyWFRequestAdSuccessWithTimeOut() {
        notifyRequestAdSuccess();
    }

    /**
     * 横竖屏切换后是否要重新加载
     */
    public boolean reLoadByConfigChang() {
        return false;
    }

    /**
     * 请求超时（基类已按失败通知），子类需要时再释放请求
     */
    @Override
    public void requestTimeOut() {
    }
}
