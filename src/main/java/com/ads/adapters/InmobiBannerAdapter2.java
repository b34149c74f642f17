/*
 * Serves InMobi banner ads for platform 106 through the shared banner base class. startRequestAd
 * reads "appId,placementId" from adPlatConfig. On the first request, while the SDK is not yet
 * initialized, it only starts initialization and reports false. After that it builds a
 * non-refreshing banner inside a centered 320x50dp container on the UI thread and loads it.
 * Listener callbacks map InMobi events onto the base notify methods. Two volatile flags reconcile
 * the SDK's impression callback with the host's startShowBannerAd call, so a show is reported
 * whichever of the two comes first.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;

public class InmobiBannerAdapter2 extends BannerAdapterBase2 {
    // 渠道ID==
    public static final int  ADPLAT_ID = 106;

    /**
     * Created only inside the UI-thread runnable in startRequestAd; it stays null until that
     * runnable has run.
     */
    private InMobiBanner mBanner;
    private Long mPid;
    private RelativeLayout adContainer;

    public InmobiBannerAdapter2(ViewGroup mAdContainer, Context context, BannerConfig bannerConfig, AdPlatConfig platConfig, BannerListenerHolder adViewListener) {
        super(mAdContainer,context,bannerConfig,platConfig,adViewListener);
    }

    /**
     * Set when InMobi reports an impression before startShowBannerAd. startShowBannerAd then sends
     * the deferred show report.
     */
    private volatile boolean isNotifyShow = false;
    /**
     * Once true, impressions are reported immediately instead of being deferred.
     */
    private volatile boolean startShowBannerAd = false;


    /**
     * Rounds to the nearest pixel, e.g. at density 2.75, 50dp gives 137.5 + 0.5 = 138px and 320dp
     * gives 880px.
     */
    private int dp2px(int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    @Override
    public void onFinishClearCache() {
        // After this, banners built by later startRequestAd calls on this instance get no
        // listener, because of the null check where the listener is attached.
        if (bannerAdListener != null) {
            bannerAdListener = null;
        }
        // The container is emptied before the banner is destroyed, so the banner view is detached
        // first.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void onPause() {
        if (mBanner != null)
            mBanner.pause();

    }

    @Override
    public void onResume() {
        if (mBanner != null)
            mBanner.resume();
    }

    @Override
    public boolean startRequestAd() {
        // A non-numeric second field makes Long.parseLong throw out of this method instead of
        // returning false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2)
            return false;
        String appId = ids[0];
        mPid = Long.parseLong(ids[1]);
        log("pid : "+mPid);
        // The casts require ctx to be an Activity. A finishing Activity makes the request fail
        // immediately.
        if (TextUtils.isEmpty(appId)||mPid == null ||ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        //sdk 初始化
        if (!InmobiSdkManager.getInstance().isInit()) {
            // Initialization is only triggered here. The request reports false, and a later
            // request loads once isInit becomes true.
            InmobiSdkManager.getInstance().initSDK(ctx,appId,null);
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBanner = new InMobiBanner(ctx, mPid);
                // With auto refresh off, each request loads exactly one creative, and the adapter
                // controls every reload.
                mBanner.setEnableAutoRefresh(false);
                mBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
                if (bannerAdListener != null) {
                    mBanner.setListener(bannerAdListener);
                }
                // 320x50dp 居中容器
                adContainer = new RelativeLayout(ctx);
                // The same params object sizes the banner too, so the banner fills the 320x50dp
                // box centered in its parent.
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(dp2px(320), dp2px(50));
                containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.setLayoutParams(containerParams);

                if (mBanner != null) {
                    adContainer.addView(mBanner, containerParams);
                    if (mBanner != null) {
                        mBanner.load();
                    }

                }
            }
        });
        return true;
    }


    // 广告监听回调
    private BannerAdEventListener bannerAdListener = new BannerAdEventListener() {
        @Override
        public void onAdDisplayed(final InMobiBanner inMobiBanner) {
            //Called when an ad is displayed full screen.
            log("onAdDisplayed");
        }

        @Override
        public void onAdDismissed(final InMobiBanner inMobiBanner) {
            //广告将要被关闭
            log("onAdDismissed");
            notifyCloseAd();
        }

        @Override
        public void onUserLeftApplication(final InMobiBanner inMobiBanner) {
            //当广告将用户带出应用程序时调用
            log("onUserLeftApplication");
        }

        @Override
        public void onAdClicked(@NonNull final InMobiBanner inMobiBanner, final Map<Object, Object> map) {
            //当广告被点击时调用。
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdImpression(@NonNull final InMobiBanner inMobiBanner) {
            //广告展示成功
            log("onAdImpression startShowBannerAd "+startShowBannerAd);
            // Reports the show only after the host has asked to show. Otherwise the show is
            // deferred through isNotifyShow.
            if (startShowBannerAd) {
                notifyShowAd();
            } else {
                isNotifyShow = true;
            }
        }

        @Override
        public void onAdLoadSucceeded(final InMobiBanner inMobiBanner, final AdMetaInfo adMetaInfo) {
            //当广告加载成功时调用。
            if(isTimeOut||ctx==null||((Activity) ctx).isFinishing()){
                return;
            }
            if (adMetaInfo!=null) {
                String creativeId = adMetaInfo.getCreativeID();
                log("creativeId:" + creativeId);
                // Recorded before the success notification, so the creative id is available when
                // success is reported.
                setCreativeId(creativeId);
            }
            log("onAdLoadSucceeded");
            //广告成功获取
            notifyRequestAdSuccess();

        }

        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            //当广告加载失败时调用。
            if(isTimeOut) return;
            if(ctx==null||((Activity) ctx).isFinishing())
                return;

            log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage());
            notifyRequestAdFail( inMobiAdRequestStatus.getMessage());
        }

    };

    /**
     * 日志输出
     * @param msg 日志文本内容
     */
    private void log(final String msg) {
        String TAG = "------Inmobi Banner ";
        LogUtil.LogDByDebug(adPlatConfig.platId+TAG + msg);
    }

    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd startShowBannerAd " + startShowBannerAd);
        // The flag is set before the Activity check, so later impressions report directly even if
        // this call returns early.
        startShowBannerAd = true;
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adContainer is null if no request has built it yet or the cache was cleared. In
                // that case nothing is attached and no show is reported.
                if (adContainer != null) {
                    addAdView(adContainer);
                    if (isNotifyShow) {
                        notifyShowAd();
                    }
                }
            }
        });
    }

}
