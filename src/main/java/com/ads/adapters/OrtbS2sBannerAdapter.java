/*
 * Serves a server-to-server OpenRTB banner whose HTML markup arrives in the bid response and is
 * drawn in a WebView. preLoadBid builds the bid request. onBidResult stores the bid, unescapes its
 * markup and reports the price after the platform share. startRequestAd succeeds only once markup
 * is present: it creates the WebView on the UI thread and reports success after a fixed 500 ms.
 * startShowBannerAd attaches the view and loads the markup, the view's show callback reports the
 * impression and display URL, and receiveBidResult reports win or loss URLs.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import ads3.AdsUtil;
import ads3.LogUtil;
import com.common.common.utils.ConfigParser;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;

public class OrtbS2sBannerAdapter extends BannerAdapterBase2 {
    public static final int ADPLAT_S2S_ID = 1;// 渠道ID
    private static final String TAG = "------Ortb S2S banner "; // log打印
    private WebView mWebView;
    /**
     * Last bid received; it stays null until onBidResult, and display and win/loss reporting
     * depend on it.
     */
    private BidResult resultBidder;
    /**
     * Starts empty, so a request made before any bid result returns false.
     */
    private String html = "";

    public OrtbS2sBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerListenerHolder listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    private void log(String log) {
        String tag = adPlatConfig.platId + TAG;
        LogUtil.LogDByDebug(tag + log);
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // ctx is cast to Activity here, so it must be one.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if(TextUtils.isEmpty(html)){
           return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Click and show notifications come from the WebView helper's callbacks, not from
                // the bid.
                mWebView = HtmlAdHelper.HtmlAdView.createView(ctx, new HtmlAdHelper.HtmlAdView.ViewCallback() {
                    @Override
                    public void onViewClick() {
                        log("onViewClick ");
                        notifyClickAd();
                    }

                    @Override
                    public void onViewShow() {
                        log("onViewShow ");
                        notifyShowAd();
                        receiveBidShow();
                    }
                });
            }
        });

        // The delay runs on the main looper. If this method runs off the main thread, the WebView
        // creation above is already queued there and runs first. If it runs on the main thread,
        // runOnUiThread has already done the creation.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyRequestAdSuccess();
            }
        }, 500);
        return true;
    }


    private void receiveBidShow() {
        //竞价广告展示
        if (resultBidder != null) {
            notifyAdDisplay(resultBidder.getBurl(), resultBidder.getPrice());
        }
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log("onBidResult ");
        html = resultBidder.getAdm();
        this.resultBidder = resultBidder;
        // Turns escaped quotes into plain ones so the markup renders as HTML; for example <a
        // href=\"x\"> becomes <a href="x">.
        html = html.replace("\\\"", "\"");
        double price = resultBidder.getPrice();
        // The advertised price is the bid price adjusted by sharePercent through AdsUtil.
        notifyBidPrice(AdsUtil.getInstance().getAdRealPrice(price, adPlatConfig.sharePercent));
    }

    @Override
    public void receiveBidResult(boolean isWin, double failPrice, String errMsg, Map<String, Object> obj) {
        // Base handling runs first; without a stored bid there are no win or loss URLs to report.
        super.receiveBidResult(isWin, failPrice, errMsg, obj);
        if (this.resultBidder == null){
            return;
        }
        // Both the win (nurl) and loss (lurl) URLs are passed along, with a price derived from the
        // bid and sharePercent.
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), AdsUtil.getInstance().getReceiveBidPrice(resultBidder.getPrice(), adPlatConfig.sharePercent), errMsg);
    }


    @Override
    public void startShowBannerAd() {
        log("startShowBannerAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a WebView or markup the show call does nothing.
                if (mWebView != null && !TextUtils.isEmpty(html)) {
                    addAdView(mWebView);
                    HtmlAdHelper.HtmlAdView.loadHtml(mWebView, html);
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        // Releases the WebView, clearing history and cache and stopping any load before destroy.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.stopLoading();
            mWebView.destroy();
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" prLoadBid");
        // Tags the request as OpenRTB server-to-server with material type 1 and passes the raw ID
        // config through unchanged.
        BidRequest bidRequest = new BidRequest().setPlatId("" + adPlatConfig.platType)
                .setAdzTag(ConfigParser.toAdzTag(adPlatConfig.platId))
                .setAdzType(adzConfig.adzType)
                .setzKey(adzConfig.adzCode)
                .setOpenRtb(ADPLAT_S2S_ID)
                .setMaterialType(1)
                .setIdVal(adPlatConfig.adIdVals);
        return bidRequest;
    }


}
