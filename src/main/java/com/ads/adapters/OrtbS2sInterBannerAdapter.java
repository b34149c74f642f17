/*
 * Shows an OpenRTB server-side banner bid as a full-screen interstitial. preLoadBid builds a bid
 * request for material type 1, and onBidResult stores the BidResult and its ad markup with escaped
 * quotes undone, then reports the share-adjusted price. startRequestAd creates the WebView on the
 * UI thread and reports success at once. startShowAd builds an overlay with a centered white
 * container and a close button, adds it to the activity and loads the markup. Win/loss and display
 * tracking use the nurl, lurl and burl of the stored bid result.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.common.pay.R;

import java.util.Map;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import ads3.AdsUtil;
import ads3.LogUtil;
import bidding.BidRequest;
import bidding.BidResult;

/**
 * Banner 作为插屏展示
 */
public class OrtbS2sInterBannerAdapter extends BaseInterstitialAdapter {
    private static final String TAG = "------Ortb S2S Inter Banner ";
    public static final int ADPLAT_S2S_ID = 1;

    private WebView mWebView;
    private String html = "";
    private BidResult resultBidder;

    private RelativeLayout rootLayout;
    private RelativeLayout container;


    public OrtbS2sInterBannerAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig,
                                     AdContext adContext) {
        super(ctx, adzConfig, adPlatConfig, adContext);
    }

    @Override
    public boolean isLoaded() {
        // Readiness is decided in startRequestAd instead, which fails when no markup is stored.
        return true;
    }

    @Override
    public void onFinishClearCache() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" prLoadBid");
        // platType is sent as the platform id string and platId as the adz tag; material type 1
        // here versus 3 in the video adapter.
        return new BidRequest().setPlatId(adPlatConfig.platType + "").setAdzTag(ConfigParser.valueToString(adPlatConfig.platId)).setAdzType(adzConfig.adzType)
                .setzKey(adzConfig.adzCode).setOpenRtb(1).setMaterialType(1)
                .setIdVal(adPlatConfig.adIdVals);
    }

    @Override
    public void receiveBidResult(boolean bidWin, double ecpm, String adapterPlatId, Map<String, Object> extrasMap) {
        super.receiveBidResult(bidWin, ecpm, adapterPlatId, extrasMap);
        // Nothing is reported until onBidResult has stored a result.
        if (resultBidder == null) {
            return;
        }
        // The reported price is the bid price passed through getReceiveBidPrice with sharePercent.
        notifyDisplayWinner(bidWin, resultBidder.getNurl(), resultBidder.getLurl(),
                AdsUtil.getInstance().getReceiveBidPrice(resultBidder.getPrice(),adPlatConfig.sharePercent), adapterPlatId);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log("onBidResult ");
        resultBidder = bidResult;
        html = bidResult.getAdm();
        // Turns each backslash-quote pair into a plain quote, e.g. <div class=\"ad\"> becomes <div
        // class="ad">.
        html = html.replace("\\\"", "\"");
        notifyBidPrice(AdsUtil.getInstance().getAdRealPrice(bidResult.getPrice(), adPlatConfig.sharePercent));
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // An empty html means no markup arrived from onBidResult, so the request fails
        // synchronously.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(html)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runnables given to runOnUiThread from the same thread run in order, so the
                // WebView made here exists by the time startShowAd's runnable attaches it.
                mWebView = HtmlAdHelper.HtmlAdView.createView(ctx, new HtmlAdHelper.HtmlAdView.ViewCallback() {
                    @Override
                    public void onViewShow() {
                        log("onViewShow ");
                        notifyShowAd();
                        // Display tracking is sent once the view reports it is shown.
                        receiveBidShow();
                    }

                    @Override
                    public void onViewClick() {
                        log("onViewClick ");
                        notifyClickAd();
                    }

                });

            }
        });

        // Success is reported as soon as view creation is handed to the UI thread, not after any
        // page load.
        notifyRequestAdSuccess();
        return true;
    }

    private void receiveBidShow() {
        if (resultBidder != null) {
            // Sends the burl with the raw bid price, not the share-adjusted one.
            notifyAdDisplay(resultBidder.getBurl(), resultBidder.getPrice());
        }
    }

    @Override
    public void requestTimeOut() {
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // renderAdView attaches mWebView to the overlay before the markup is loaded into
                // it.
                renderAdView();
                HtmlAdHelper.HtmlAdView.loadHtml(mWebView, html);
            }
        });

    }


    private void renderAdView() {
        rootLayout = new RelativeLayout(ctx);
        container = new RelativeLayout(ctx);
        container.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which switches the rule on.
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        rootLayout.addView(container, containerParams);

        // The ad area is 480dp tall, while its width wraps the content.
        int height = AppUtils.dipToPx(ctx, 480);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1); //居中放置
        container.addView(mWebView, params);

        //add close button
        Drawable drawable_close = ctx.getResources().getDrawable(R.drawable.ic_ad_close);
        Button closeImageView = new Button(ctx);
        closeImageView.setBackgroundDrawable(drawable_close);
        closeImageView.setVisibility(View.VISIBLE);
        closeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Removes the overlay from its parent and drops the reference, then reports the
                // close.
                if (rootLayout != null) {
                    ViewGroup viewgroup = (ViewGroup) rootLayout.getParent();
                    if (viewgroup != null) {
                        viewgroup.removeView(rootLayout);
                        rootLayout = null;
                    }
                }
                log("Ad Closed");
                notifyCloseAd();
            }
        });
        params = new RelativeLayout.LayoutParams(AppUtils.dipToPx(ctx, 22), AppUtils.dipToPx(ctx, 22));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        container.addView(closeImageView, params);

        // An alpha of 160 out of 255 gives a translucent black backdrop.
        rootLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        rootLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionevent) {
                // Consumes every touch on the backdrop so taps do not reach the views beneath it.
                return true;
            }
        });
        // Match-parent params make the overlay cover the whole activity content.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((Activity) ctx).addContentView(rootLayout, params);

    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
