/*
 * Drives an in-house interstitial view through the base interstitial adapter lifecycle.
 * startRequestAd parses the configured IDs and maps the platform to an API id. It then builds and
 * loads the view on the UI thread, with mAdvDelegate as its listener. The listener's
 * receive-success callback sets the loaded flag and the creative id before notifying the base
 * class, and the display, click and close callbacks forward to the matching notify hooks and
 * reporting. startShowAd reuses the view built during the request and attaches it full-screen to
 * the activity before showing it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import com.common.common.UserApp;
import com.common.common.net.NetworkConnectivity;
import com.common.common.utils.AppUtils;

import app.ad.AdReportManager;
import app.ad.IconAdsListener;
import apiview.InterstitialView;
import ads3.LogUtil;
import config.AdConfigManager;

/**
 * 视频插页广告
 */
public class InterstitialVideoAdapter extends BaseInterstitialAdapter {
    public static final int ADPLAT_ID = 0;

    public static final boolean IS_VIDEO_INTERS = true;

    private InterstitialView instertitial;
    private String TAG = "AdvApi Video Inters";

    /**
     * Set only by a successful receive callback, and cleared at each new request and on cache
     * clear; onClosedAd reports a close only while it is true.
     */
    private boolean isloaded = false;
    private int mApiId;
    private String mLocaionId;

    public InterstitialVideoAdapter(Context context, InterstitialConfig adzConfig
                                    , AdPlatConfig adPlatConfig, AdContext adContext) {
        super(context, adzConfig, adPlatConfig, adContext);
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the view itself, not from isloaded, and stays false until a request
        // has built the view.
        if (instertitial != null) {
            return instertitial.isLoadAds();
        }
        return false;
    }

    private  boolean checkImeiFail(){
        if (!AppUtils.isValidImei(UserApp.getIMEI())){
            return true;
        }
        return false;
    }


    @Override
    public void onFinishClearCache() {
        isloaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    /**
     * Request start time in milliseconds, used only to log how long a load took.
     */
    private long time;

    @Override
    public boolean startRequestAd() {
        setCreativeId("");
        TAG = adPlatConfig.platId + "---Api Video Inters---";
        log( "广告开始");
        if (!NetworkConnectivity.getInstance().hasNetworkTransport(ctx)) {
            return false;
        }
        time = System.currentTimeMillis();
        isloaded = false;

        int plamform = adPlatConfig.platId;
        // Platform ids above 10000 carry two extra trailing digits that are dropped by integer
        // division, e.g. 52801 / 100 = 528.
        if (plamform > 10000) {
            plamform = plamform / 100;
        }
        String[] adsIds = adPlatConfig.adIdVals.split(",");
        // adIdVals is read as "appid,pid". Platform 521 ignores it and uses "1" for both ids, and
        // platform 523 is never requested.
        if (521 == plamform) {
            adsIds = new String[]{"1", "1"};
        }

        if (523 == plamform) {
            return false;
        }

        // For 528 and 532 the configured value is the placement id alone, e.g. "abc" becomes appid
        // "1" and pid "abc".
        if (528 == plamform || 532 == plamform) {
            adsIds = new String[]{"1", adsIds[0]};
        }

        // Any other platform configured with a single value fails here.
        if (adsIds.length < 2) {
            return false;
        }
        String appid = adsIds[0];
        String pid = adsIds[1];
        log( "appid : " + appid);
        log( "pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The context is cast to Activity here and in later callbacks, so it must be an Activity;
        // a finishing activity stops the request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Only the second entry of the table row is used as the API id; a platform with no row
        // fails the request.
        int[] adIds = AdApiIdTable.getApiIds(plamform);
        if (adIds == null) {
            return false;
        }
        int apiId = adIds[1];
        log( "apiId : " + apiId);


        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because it creates a view; for apiId 21 the config
                // manager's SDK is initialized before the view is built.
                if (apiId == 21) {
                    AdConfigManager.getInstance().initSDK(ctx);
                }
                // Kept for the reporting calls made in startShowAd and in the listener.
                mApiId = apiId;
                mLocaionId = pid;
                instertitial = new InterstitialView(ctx, apiId, appid, pid, mAdvDelegate);
                if (instertitial != null) {
                    instertitial.setRotate(false);
                }

                DisplayMetrics dm2 = new DisplayMetrics();
                ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm2);
                float dpi2 = dm2.density;
                int clsbtnPosition = adPlatConfig.clsbtnPosition;
                String str2 = String.valueOf(adPlatConfig.clsbtnSize);
                log( " adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
                // A nonzero position enables a custom close button. The first value of the size
                // string is a width in dp, converted to pixels with rounding, e.g. 40 at density
                // 2.0 gives (int) 80.5 = 80. A parse failure or a zero value leaves the width at
                // 0.
                if (clsbtnPosition != 0 && str2 != null) {
                    int width = 0;
                    String[] regexWH = str2.split(",");
                    try {
                        double dw = Double.parseDouble(regexWH[0]);
                        if (dw != 0) {
                            width = (int) (dw * dpi2 + 0.5);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        log( " parseDouble failed" + e);
                    }
                    log( " width : " + width + "  adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
                    if (instertitial != null) {
                        instertitial.setClsBtn(adPlatConfig.clsbtnPosition, width);
                    }
                }


                if (instertitial != null) {
                    instertitial.load();
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {


        if (instertitial != null) {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A view that already has a parent was attached earlier, so the show is
                    // skipped rather than adding the view a second time.
                    ViewGroup parent = (ViewGroup) instertitial.getParent();
                    if (parent != null) {
                        return;
                    }

                    AdReportManager.getInstance().reportEvent(AdReportManager.api_ad_adapter_start_show, "itst", mApiId, mLocaionId);
                    ((Activity) ctx).addContentView(instertitial, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    instertitial.show();

                }
            });
        }
    }


    private void log(String log) {
        LogUtil.LogDByDebug(TAG + log);
    }

    public IconAdsListener mAdvDelegate = new IconAdsListener() {
        @Override
        public void onClicked(View v) {
            log("点击  ");
            notifyClickAd();
        }

        @Override
        public void onClosedAd(View v) {
            // A close is reported only for an ad that actually loaded, and only while the activity
            // is alive.
            log("onClosedAd isloaded : " + isloaded);
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                if (isloaded) {
                    log("关闭  ");
                    notifyCloseAd();
                }
            }
        }

        @Override
        public void onCompleted(View v) {
        }

        @Override
        public void onDisplayed(View v) {
            log("展示成功  ");
            notifyShowAd();
            AdReportManager.getInstance().reportEvent(AdReportManager.api_ad_adapter_show, "itst", mApiId, mLocaionId);
        }

        @Override
        public void onRecieveFailed(View v, String errorMsg) {
            // Results that arrive after the base class has marked the request as timed out, or
            // after the activity finishes, are dropped.
            if (!isTimeOut) {
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    log("请求失败 " + errorMsg);
                    notifyRequestAdFail(errorMsg);
                }
            }
        }

        @Override
        public void onRecieveSuccess(View v, String creativeId) {
            // The loaded flag and creative id are set before notifyRequestAdSuccess, so they are
            // already in place when the base class reacts to the success.
            if (!isTimeOut) {
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    log("请求成功  " + (System.currentTimeMillis() - time));
                    isloaded = true;
                    setCreativeId(creativeId);
                    notifyRequestAdSuccess();
                    AdReportManager.getInstance().reportEvent(AdReportManager.api_ad_adapter_success, "itst", mApiId, mLocaionId);
                }
            }
        }

        @Override
        public void onSpreadPrepareClosed() {
            log("SpreadPrepareClosed");
        }
    };
}
