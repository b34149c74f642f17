package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.SplashConfig;
import listener.AdListenerHolder;
import listener.SplashAdConfig;

/**
 * 冷启开屏适配器的基类：请求、超时、竞价和回报同全屏广告基类 BaseAdAdapter，回报交给开屏控制器（AdListenerHolder）。
 */
public abstract class SplashAdapterBase2 extends BaseAdAdapter {

    public SplashAdapterBase2(ViewGroup rootView, Context ctx, SplashConfig config, AdPlatConfig platConfig, final AdListenerHolder holder) {
        super(rootView, ctx, config, platConfig, holder == null ? null : new SplashAdConfig() {
            @Override
            public void onBidPrice(BaseAdAdapter adapter) {
                holder.onBidPrice((SplashAdapterBase2) adapter);
            }

            @Override
            public void onReceiveAdSuccess(BaseAdAdapter adapter) {
                holder.onReceiveAdSuccess((SplashAdapterBase2) adapter);
            }

            @Override
            public void onReceiveAdFailed(BaseAdAdapter adapter, String error) {
                holder.onReceiveAdFailed((SplashAdapterBase2) adapter, error);
            }

            @Override
            public void onShowAd(BaseAdAdapter adapter) {
                holder.onShowAd((SplashAdapterBase2) adapter);
            }

            @Override
            public void onClickAd(BaseAdAdapter adapter) {
                holder.onClickAd((SplashAdapterBase2) adapter);
            }

            @Override
            public void onCloseAd(BaseAdAdapter adapter) {
                holder.onCloseAd((SplashAdapterBase2) adapter);
            }
        });
    }
}
