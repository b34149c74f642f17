/*
 * Shows a native ad from the sg.bigo.ads SDK as a full-screen interstitial overlay built in code.
 * startRequestAd parses an app id and a slot id, initialises the SDK through BigoSdkManager and
 * loads a NativeAd. The result arrives in the listener field, which stores the ad and reports
 * success, a bid price or failure to the base adapter. startShowAd later builds the overlay on the
 * UI thread from mNativeAd and registers its views with the SDK, whose impression and click
 * callbacks drive notifyShowAd and notifyClickAd. The close button removes the overlay, destroys
 * the ad through onFinishClearCache and reports the close, while receiveBidResult passes a win or
 * loss to the stored ad's bid.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

import ads3.LogUtil;
import com.ads.adapters.BaseInterstitialAdapter;
import com.ads.adapters.BaseSdkInitManager;
import com.ads.adapters.BigoSdkManager;
import config.InterstitialConfig;
import config.AdPlatConfig;
import listener.AdContext;
import ads3.AdsManager2;
import com.common.common.utils.AppUtils;

/**
 * Request, show and callback paths all cast ctx to Activity, so the adapter must be built with an
 * Activity context or those casts throw ClassCastException.
 */
public class BigoNativeInterstitialAdapter extends BaseInterstitialAdapter {
    /**
     * Assigned only in onAdLoaded when the request has neither timed out nor outlived its
     * activity, and cleared by onFinishClearCache; isLoaded and rendering both read it.
     */
    private NativeAd mNativeAd; //广告load回来的广告素材对象
    public static final int ADPLAT_ID = 238;//Adapter代码
    public static final int ADPLAT_C2S_ID = ADPLAT_ID + 1;

    public BigoNativeInterstitialAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, AdContext adContext) {
        super(ctx, adzConfig, adPlatConfig, adContext);
    }

    private void log(String message) {
        // The prefix changes with isBidding(), so bidding and waterfall runs of the same platId
        // can be told apart in the debug log.
        LogUtil.LogDByDebug((isBidding() ? adPlatConfig.platId + "------Bigo C2S NativeInter " : adPlatConfig.platId + "------Bigo NativeInter ") + message);
    }

    @Override
    public boolean isLoaded() {
        // An expired ad counts as not loaded even though the object is still held, so callers will
        // not try to show it.
        return null != mNativeAd && !mNativeAd.isExpired();
    }

    @Override
    public void onFinishClearCache() {
        // Destroying and then nulling makes a second call a no-op, which matters because the close
        // button calls this too.
        if (null != mNativeAd) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double losePrice, String lossNotifyUrl, Map<String, Object> extraInfo) {
        // The base class handles the result first; the SDK is told only in bidding mode and only
        // if the loaded ad carries a bid.
        super.receiveBidResult(isWin, losePrice, lossNotifyUrl, extraInfo);
        if (isBidding()) {
            if (null != mNativeAd && null != mNativeAd.getBid()) {
                AdBid mAdBid = mNativeAd.getBid();
                if (isWin) {
                    mAdBid.notifyWin(0, "");
                } else {
                    // losePrice is scaled back by 1000, mirroring the division in onAdLoaded: a
                    // losing price of 2.5 is sent as 2500.
                    mAdBid.notifyLoss(losePrice * 1000, "", 101);
                }
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        String str = adPlatConfig.adIdVals;
        String mAppId;
        String mPid;
        // adIdVals is expected as "appId,slotId"; for example "a1,s9" gives app id a1 and slot s9,
        // while a value with no comma yields one cell and the request returns false.
        String[] idCells = str.split(",");
        if (idCells.length >= 2) {
            mAppId = idCells[0];
            mPid = idCells[1];
            log("pid : " + mPid);
            // Only an empty app id is rejected here.
            if (TextUtils.isEmpty(mAppId) || null == mPid) {
                return false;
            }
            // Stops before SDK initialisation if the activity is gone, since the later UI work
            // casts and uses the same context.
            if (null == ctx || ((Activity) ctx).isFinishing()) {
                return false;
            }
            // Initialisation is asynchronous; the ad load is built only inside onInitSucceed, so
            // no request is made when initialisation fails.
            BigoSdkManager.getInstance().initSDK(ctx, mAppId, new BaseSdkInitManager.InitListener() {
                @Override
                public void onInitSucceed(Object o) {
                    NativeAdRequest request = new NativeAdRequest.Builder().withSlotId(mPid).build();
                    // The shared listener field receives the load result and performs all success
                    // and failure reporting.
                    new NativeAdLoader.Builder().withAdLoadListener(listener).build().loadAd(request);
                }

                @Override
                public void onInitFail(Object o) {
                    // Only logs; nothing is reported to the base adapter from this branch.
                    log("初始化失败");
                }
            });
            // True means the request was started, not that an ad loaded; the outcome comes later
            // through the listener.
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (null != ctx && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Expiry is checked again on the UI thread because time passes between posting
                    // and running; an expired ad renders nothing.
                    if (mNativeAd != null && !mNativeAd.isExpired()) {
                        renderInterView();
                    }
                }
            });
        }
    }
    /**
     * These three fields are shared by renderInterView and updateCountdown; the handler and view
     * are replaced on each render.
     */
    private Handler handler;
    /**
     * Starts at 5 and is counted down by the runnable posted in renderInterView.
     */
    private int countdown = 5;
    private TextView countdownView;

    private void renderInterView() {
        // A render is skipped after a request timeout or once the activity is finishing.
        if (!isTimeOut && null != ctx && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log("getCreativeType " + mNativeAd.getCreativeType());
                    log("getTitle " + mNativeAd.getTitle());
                    log("getDescription " + mNativeAd.getDescription());
                    log("getCallToAction " + mNativeAd.getCallToAction());
                    log("getAdvertiser " + mNativeAd.getAdvertiser());
                    log("getWarning " + mNativeAd.getWarning());
                    log("hasIcon " + mNativeAd.hasIcon());
                    // Created inside the UI-thread runnable, so the countdown posts run on the
                    // main looper.
                    handler = new Handler();


                    RelativeLayout rootView = new RelativeLayout(ctx);
                    RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    rootView.setBackgroundColor(Color.argb(180, 30, 30, 30));
                    // Consuming every touch keeps taps on the dimmed backdrop from reaching the
                    // activity underneath.
                    rootView.setOnTouchListener((v, event) -> true);
                    ((Activity) ctx).addContentView(rootView, rootParams);
                    RelativeLayout contentLayout = new RelativeLayout(ctx);
                    // For a screen 1080 px wide, portrait gives a 972 px card and landscape gives
                    // 360 px; any other orientation keeps the 9/10 default.
                    int contentW = AppUtils.getScreenWidth(ctx) * 9 / 10;//默认是9：10
                    Configuration mConfiguration = ctx.getResources().getConfiguration(); //获取设置的配置信息
                    int ori = mConfiguration.orientation; //获取屏幕方向
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                        contentW = AppUtils.getScreenWidth(ctx) / 3;
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                        contentW = AppUtils.getScreenWidth(ctx) * 9 / 10;
                    }
                    contentLayout.setBackgroundColor(Color.WHITE);
                    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                            contentW,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // -1 is RelativeLayout.TRUE, which enables the rule.
                    contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    rootView.addView(contentLayout, contentParams);

                    ImageView googleBt = AdsManager2.getInstance().getGoogleBt(ctx, false);
                    googleBt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            log("closeButton onClick");
                            // Checking the parent means a repeated click after removal does
                            // nothing, so the ad is destroyed and the close is reported once.
                            if (rootView.getParent() != null) {
                                rootView.removeAllViews();
                                ((ViewGroup) rootView.getParent()).removeView(rootView);
                                log("onClose");
                                // The ad is destroyed before the close is reported, so it cannot
                                // be shown again.
                                onFinishClearCache();
                                notifyCloseAd();
                            }
                        }
                    });

                    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(AppUtils.dipToPx(ctx, 20), AppUtils.dipToPx(ctx, 20));
                    closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    closeParams.setMargins(0, AppUtils.dipToPx(ctx, 10), AppUtils.dipToPx(ctx, 10), 0);

                    contentLayout.addView(googleBt, closeParams);

                    countdownView = new TextView(ctx);
                    // The fixed ids 99 to 103 exist so that the BELOW rules can stack title,
                    // media, description and button in order under the countdown.
                    countdownView.setId(99);
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.setGravity(Gravity.CENTER);
                    countdownView.setTextColor(Color.WHITE);
                    RelativeLayout.LayoutParams countdownpParams = null;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    gradientDrawable.setColor(Color.GRAY);
                    countdownpParams = new RelativeLayout.LayoutParams(AppUtils.dipToPx(ctx, 20), AppUtils.dipToPx(ctx, 20));
                    countdownpParams.setMargins(AppUtils.dipToPx(ctx, 10), AppUtils.dipToPx(ctx, 10), 0, 0);
                    countdownView.setBackground(gradientDrawable);
                    countdownView.setLayoutParams(countdownpParams);
                    contentLayout.addView(countdownView);
                    // Runs at once, then every second: it displays 5, 4, 3, 2, 1 and 0, hides the
                    // view at 0, then runs once more at -1 and stops posting.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateCountdown();
                            if (countdown >= 0) {
                                handler.postDelayed(this, 1000);
                                countdown--;
                            }
                        }
                    }, 0);//先立即执行


                    TextView title = new TextView(ctx);
                    title.setId(100);
                    title.setTag(2);//设置标题
                    // An empty title leaves the line blank rather than showing "null".
                    title.setText(!TextUtils.isEmpty(mNativeAd.getTitle()) ? mNativeAd.getTitle() : "");
                    title.setSingleLine();
                    title.setEllipsize(TextUtils.TruncateAt.END);
                    title.setTextSize(18);
                    title.setTextColor(Color.argb(180, 0, 0, 0));
                    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    titleParams.addRule(RelativeLayout.BELOW, countdownView.getId());
                    titleParams.setMargins(AppUtils.dipToPx(ctx, 10), AppUtils.dipToPx(ctx, 8), AppUtils.dipToPx(ctx, 10), 0);
                    contentLayout.addView(title, titleParams);

                    //广告主图
                    MediaView mediaView = new MediaView(ctx);
                    mediaView.setId(101);

                    // In portrait a 1080 px wide screen gives an 810 px media area; in landscape
                    // the height is half the screen height instead.
                    int mediaH = AppUtils.getScreenWidth(ctx) * 3 / 4;
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                        mediaH = AppUtils.getScreenHeight(ctx) / 2;
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                        mediaH = AppUtils.getScreenWidth(ctx) * 3 / 4;
                    }
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            mediaH);
                    params3.setMargins(AppUtils.dipToPx(ctx, 8), AppUtils.dipToPx(ctx, 8), AppUtils.dipToPx(ctx, 8), 0);
                    params3.addRule(RelativeLayout.BELOW, title.getId());
                    contentLayout.addView(mediaView, params3);

                    TextView desc = new TextView(ctx);
                    desc.setId(102);
                    desc.setTag(6);
                    // Falls back to the title when the description is empty.
                    desc.setText(!TextUtils.isEmpty(mNativeAd.getDescription()) ? mNativeAd.getDescription() : mNativeAd.getTitle());
                    desc.setTextSize(14);
                    desc.setTextColor(Color.argb(120, 0, 0, 0));
                    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params4.setMargins(AppUtils.dipToPx(ctx, 8), AppUtils.dipToPx(ctx, 8), AppUtils.dipToPx(ctx, 8), 0);
                    params4.addRule(RelativeLayout.BELOW, mediaView.getId());
                    contentLayout.addView(desc, params4);


                    TextView callToAction = new TextView(ctx);
                    callToAction.setId(103);
                    callToAction.setTag(7);
                    GradientDrawable gradientD = new GradientDrawable();
                    gradientD.setColor(Color.BLACK);
                    gradientD.setCornerRadius(10);
                    callToAction.setBackground(gradientD);
                    callToAction.setGravity(Gravity.CENTER);
                    // Falls back to "install" when the ad supplies no call-to-action text.
                    callToAction.setText(!TextUtils.isEmpty(mNativeAd.getCallToAction()) ? mNativeAd.getCallToAction() : "install");
                    callToAction.setTextColor(Color.WHITE);
                    callToAction.setSingleLine();
                    callToAction.setEllipsize(TextUtils.TruncateAt.END);
                    callToAction.setTextSize(16);
                    RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            AppUtils.dipToPx(ctx, 30));

                    params5.setMargins(AppUtils.dipToPx(ctx, 8), AppUtils.dipToPx(ctx, 8), AppUtils.dipToPx(ctx, 8), 0);
                    params5.addRule(RelativeLayout.BELOW, desc.getId());
                    params5.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                    contentLayout.addView(callToAction, params5);


                    TextView ad = new TextView(ctx);
                    ad.setBackgroundColor(Color.argb(180, 30, 30, 30));
                    ad.setTextColor(Color.rgb(180, 180, 180));
                    ad.setTextSize(10);
                    ad.setText("AD");
                    ad.setPadding(5, 0, 5, 0);
                    RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params6.addRule(RelativeLayout.BELOW, callToAction.getId());
                    params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    params6.setMargins(0, AppUtils.dipToPx(ctx, 8), AppUtils.dipToPx(ctx, 5), AppUtils.dipToPx(ctx, 5));
                    contentLayout.addView(ad, params6);
                    // Only the title, description and button are registered as clickable; the
                    // close button, countdown and AD label are left out.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(title);
                    clickableViews.add(desc);
                    clickableViews.add(callToAction);


                    // After registration the SDK reports impressions and clicks through the
                    // AdInteractionListener set in onAdLoaded.
                    mNativeAd.registerViewForInteraction(contentLayout, mediaView, null, null, clickableViews);

                }
            });
        }
    }

    /**
     * Reads the shared countdown field; at zero or below the badge is hidden but keeps its layout
     * space.
     */
    private void updateCountdown() {
        if (countdownView != null) {
            countdownView.setText(String.valueOf(countdown));
            if (countdown <= 0) {
                countdownView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Load callbacks from NativeAdLoader; both branches check the timeout and the activity, so a
     * late result is only logged.
     */
    public AdLoadListener<NativeAd> listener = new AdLoadListener<NativeAd>() {
        @Override
        public void onError(@NonNull AdError error) {
            log("onError : " + error.getMessage());
            if (!isTimeOut && null != ctx && !((Activity) ctx).isFinishing()) {
                notifyRequestAdFail("onError");
            }
        }

        @Override
        public void onAdLoaded(@NonNull NativeAd ad) {
            if (!isTimeOut && null != ctx && !((Activity) ctx).isFinishing()) {
                // Guards against a null ad despite the annotation; nothing is stored in that case.
                if (ad == null) {
                    notifyRequestAdFail("nativeAd null");
                    return;
                }
                log("onAdLoaded");
                mNativeAd = ad;
                String creativeId = ad.getCreativeId();
                log("creativeId:" + creativeId);
                // The creative id goes to the base adapter before success is reported.
                setCreativeId(creativeId);
                mNativeAd.setAdInteractionListener(new AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        log("onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdClosed() {
                        log("onAdClosed ");
                    }

                    @Override
                    public void onAdError(@NonNull AdError error) {
                        log("onAdError " + error.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        log("onAdImpression ");
                        // The show is reported on the SDK impression rather than when the overlay
                        // is built.
                        notifyShowAd();
                    }

                    @Override
                    public void onAdOpened() {
                        log("onAdOpened ");
                    }
                });
                // In bidding mode a missing or non-positive price counts as a failure; a price of
                // 2500 is reported as 2.5.
                if (isBidding()) {
                    if (null != mNativeAd.getBid() && mNativeAd.getBid().getPrice() > 0) {
                        double price = mNativeAd.getBid().getPrice() / 1000d;
                        notifyRequestAdSuccess(price);
                    } else {
                        notifyRequestAdFail("bidding price null");
                    }
                } else {
                    notifyRequestAdSuccess();
                }


            }

        }
    };
}
