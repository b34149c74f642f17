package com.self.api.base;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

import ad.request.AdRequester;
import app.ad.AdInfo2;
import app.ad.AdRequestCallback;
import app.ad.AdUrlBuilder;
import app.ad.IconAdsListener;

/**
 * 自有 API 广告视图的基类：按广告位类型、API 平台 ID、API 应用 ID 和广告位 ID 向自有广告服务取广告，
 * 取到的一条广告交给 receiveAdsData，一组广告（图标墙）交给 receiveIconAdsData，失败回调 onRecieveFailed。
 */
public class BaseView extends RelativeLayout {
    protected Context ctx;
    protected String positionType;
    protected int apiId;
    protected String appKey;
    protected String adId;
    private final IconAdsListener adsListener;

    public BaseView(Context context, String positionType, int apiId, String appKey, String adId, IconAdsListener listener) {
        super(context);
        this.ctx = context;
        this.positionType = positionType;
        this.apiId = apiId;
        this.appKey = appKey;
        this.adId = adId;
        this.adsListener = listener;
    }

    public void load() {
        String trackUrl = AdUrlBuilder.getTrackURL(ctx, positionType, "Track_request", apiId);
        new AdRequester(ctx, positionType).request(apiId, appKey, adId, trackUrl, new AdRequestCallback() {
            @Override
            public void onRecieveSuccess(AdInfo2 adInfo) {
                receiveAdsData(adInfo);
            }

            @Override
            public void onRecieveSuccess(List<AdInfo2> adInfoList) {
                receiveIconAdsData(adInfoList);
            }

            @Override
            public void onRecieveFailed(String msg) {
                adsListener.onRecieveFailed(BaseView.this, msg);
            }
        });
    }

    /**
     * 一条广告（插屏等）
     */
    public void receiveAdsData(AdInfo2 data) {
        adsListener.onRecieveFailed(this, positionType + " can not show a single ad");
    }

    /**
     * 一组广告（图标墙）
     */
    public void receiveIconAdsData(List<AdInfo2> data) {
        adsListener.onRecieveFailed(this, positionType + " can not show an ad list");
    }
}
