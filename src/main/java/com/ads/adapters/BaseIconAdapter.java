package com.ads.adapters;

import android.content.Context;

import config.AdPlatConfig;
import config.IconConfig;
import listener.IconContext;
import listener.SplashAdConfig;

/**
 * 图标广告（广告墙）适配器的基类：请求、超时和回报同全屏广告基类 BaseAdAdapter，回报交给图标控制器（IconContext）。
 */
public abstract class BaseIconAdapter extends BaseAdAdapter {

    public BaseIconAdapter(Context ctx, IconConfig config, AdPlatConfig platConfig, final IconContext iconContext) {
        super(null, ctx, config, platConfig, iconContext == null ? null : new SplashAdConfig() {
            @Override
            public void onBidPrice(BaseAdAdapter adapter) {
                iconContext.onBidPrice((BaseIconAdapter) adapter);
            }

            @Override
            public void onReceiveAdSuccess(BaseAdAdapter adapter) {
                iconContext.onReceiveAdSuccess((BaseIconAdapter) adapter);
            }

            @Override
            public void onReceiveAdFailed(BaseAdAdapter adapter, String error) {
                iconContext.onReceiveAdFailed((BaseIconAdapter) adapter, error);
            }

            @Override
            public void onShowAd(BaseAdAdapter adapter) {
                iconContext.onShowAd((BaseIconAdapter) adapter);
            }

            @Override
            public void onClickAd(BaseAdAdapter adapter) {
                iconContext.onClickAd((BaseIconAdapter) adapter);
            }

            @Override
            public void onCloseAd(BaseAdAdapter adapter) {
                iconContext.onCloseAd((BaseIconAdapter) adapter);
            }
        });
    }

    // 每次加载成功后只向控制器回报一次展示（图标墙每个图标都会回调展示）
    protected volatile boolean isCanReportControllerIconShow = false;

    @Override
    public void notifyShowAd(String msg, int metType) {
        if (isCanReportControllerIconShow) {
            isCanReportControllerIconShow = false;
            super.notifyShowAd(msg, metType);
        } else {
            reportShowAd(msg, metType);
        }
    }

    @Override
    public void requestTimeOut() {
    }
}
