package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;

/**
 * 旧版横幅适配器基类：子类直接实现 startShowAd（BannerAdapterBase2 的子类实现 startShowBannerAd），
 * 请求、超时、回调和上报都沿用 BannerAdapterBase2，控制器按同一构造签名创建。
 */
public abstract class BannerAdapterBase extends BannerAdapterBase2 {

    public BannerAdapterBase(ViewGroup root, Context context, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerListenerHolder cl) {
        super(root, context, adzConfig, adPlatConfig, cl);
    }

    @Override
    public abstract void startShowAd();

    @Override
    public void startShowBannerAd() {
        startShowAd();
    }
}
