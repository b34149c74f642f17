/*
 * Drives a banner ad slot through the inherited waterfall and bidding logic. It owns the
 * BannerRootView that adapters render into and forwards adapter events to the caller's
 * BannerListener. The constructor loads the banner adapter classes and starts the refresh timer.
 * load() starts bidding and the waterfall once, and show() rebuilds the root view and requests an
 * ad. Adapters are built by reflection with this controller as their listener holder, and the
 * adapter passed to onShowAd becomes the current one that close, pause, resume and onBackPressed
 * act on.
 */
package com.jh.controllers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.common.common.utils.AppUtils;
import com.ads.adapters.BaseAdsAdapter;
import com.ads.adapters.BannerAdapterBase2;

import config.AdPlatConfig;
import config.BannerConfig;

import ads.listener.BannerListener;
import listener.BannerListenerHolder;

import ads3.LogUtil;

import ads2.AdsFacade;

import view.BannerRootView;

import java.util.List;

/**
 * waterfall 横幅广告控制器
 */
public class BannerController extends DAUWaterFallController implements BannerListenerHolder {
	public String TAG = "DAUBannerController";
	public Context ctx;
	public RelativeLayout bidRootView;

	public BannerRootView adView;
	public BannerListener callbackListener;//回调流程监听
	/**
	 * Set by show() and cleared by close(); resume() restarts cached refresh only while this is
	 * true.
	 */
	private volatile boolean isCanShowBanner = false;
	private boolean isLoad = false;
	/**
	 * -1 before any pause or resume, 0 after pause(), 1 after resume(); resume() restarts refresh
	 * only when coming from 0.
	 */
	public int onResume = -1;
	
	public BannerController(BannerConfig config, Context ctx, BannerListener callbackListener) {
		this.config = config;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		this.AdType = "banner";
		config.AdType = "banner";
		adapters = (List) AdsFacade.getInstance().getAdapterClass().get(AdType);
		init(ctx);
		initBid(ctx);
		createBannerReqTimer();
	}
	
	/**
	 * Result is in milliseconds. A current adapter's value wins; otherwise banCloseTime is read as
	 * seconds, so 30 gives 30000. With no config it returns 60, which the click handler raises to
	 * 60000.
	 */
	private int getBannerCloseTime(){
		if(config==null){
			return 60;
		}
		if(adapter!=null){
			 return ((BannerAdapterBase2)adapter).getBannerCloseTime();
		}
		return new Double((((BannerConfig)config).banCloseTime*1000.0)).intValue();
	}
	
	/**
	 * Builds a 20dp square button from the app's ic_ad_close drawable. If bv has no id (-1), the
	 * button pins to the parent's top-right corner; otherwise it aligns to bv's top and right
	 * edges. The -1 passed to addRule is RelativeLayout's TRUE value.
	 */
	private Button getCloseButton(Context ctx, View bv) {
		int imgResID = getResourcesID(ctx, "drawable", "ic_ad_close");
		Drawable dw = ctx.getResources().getDrawable(imgResID);
		Button bt = new Button(ctx);
		bt.setBackgroundDrawable(dw);
		bt.setPadding(0, 0, 0, 0);
		bt.setOnClickListener(closeBtnClick);

		int w = AppUtils.dipToPx(ctx, 20);
		int h = AppUtils.dipToPx(ctx, 20);
		RelativeLayout.LayoutParams btnLP = new RelativeLayout.LayoutParams(w, h);
		int bvID = bv.getId();
		if (bvID == -1) {
			btnLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			btnLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		} else {
			btnLP.addRule(RelativeLayout.ALIGN_TOP, bvID);
			btnLP.addRule(RelativeLayout.ALIGN_RIGHT, bvID);
		}
		btnLP.setMargins(0, 0, 0, 0);
		bt.setLayoutParams(btnLP);
		return bt;
	}

	private int getResourcesID(Context ctx, String resType, String resName) {
		int resId = 0;
		ApplicationInfo appInfo = ctx.getApplicationInfo();
		Resources resources = ctx.getResources();
		// getIdentifier returns 0 when no resource matches.
		resId = resources.getIdentifier(resName, resType, appInfo.packageName);
		return resId;
	}

	//关闭按钮OnClickListener点击事件
	private View.OnClickListener closeBtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hides the banner and pauses refresh, then shows it again after the close time. Any
			// value under 15 s is replaced by 60 s, so banCloseTime 10 gives 10000, which becomes
			// 60000. The listener hears of the close even when no banner view exists.
			if(adView!=null) {
				adView.setVisibility(View.GONE);
				pause();
				int closeTime = getBannerCloseTime();
				if(closeTime<15*1000){
					closeTime = 60*1000;
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						resume();
						if (adView != null) {
							adView.setVisibility(View.VISIBLE);
						}
					}
				},closeTime);
			}
			callbackListener.onCloseAd();
		}
	};

	public void close() {
		LogUtil.LogD(TAG+"close");
		isCanShowBanner = false;
		// The adapter is finished and the view detached right away. The queued task then turns off
		// auto refresh, drops the shown adapter and resets the request status to LOAD.
		if (adapter != null) {
			adapter.finish();
			adapter = null;
		}
		if (adView != null) {
			adView.removeAllViews();
			ViewGroup vg = (ViewGroup) adView.getParent();
			if (vg != null) {
				vg.removeView(adView);
			}
			adView = null;
		}
		bannerReqTimer.execute(new Runnable() {
			@Override
			public void run() {
				cacheBannerAdTask.setAutoRefresh(false);
				cacheBannerAdTask.setShowAdapter(null);
				cacheBannerAdTask.setBannerRequestStatus(DAUWaterFallController.BannerRequestStatus.LOAD);
			}
		});
	}

	public void destroy() {
		close();
		ctx = null;
	}

	public RelativeLayout getAdView() {
		return adView;
	}

	public View getBannerRootView() {
		return adView;
	}

	public void load() {
		LogUtil.LogD(TAG+"load");
		// Only the first call starts bidding and the waterfall; later calls return at once.
		if(isLoad){
			return;
		}
		isLoad = true;
		startRequestBid();
		loadWfBanner();
	}
	
	public BaseAdsAdapter newDAUAdsdapter(Class<?> adapterClass, AdPlatConfig adCfg) {
		BaseAdsAdapter ada = null;
		// Looks up the adapter's five-argument constructor and passes the current adView as its
		// container, which is null until show() runs. Any failure, including a class that is not a
		// BannerAdapterBase2, is printed and yields null.
		try {
			ada = (BannerAdapterBase2) adapterClass
					.getConstructor(new Class[] { ViewGroup.class, Context.class, BannerConfig.class, AdPlatConfig.class,BannerListenerHolder.class })
					.newInstance(
							new Object[] { adView, ctx, config, adCfg,this });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ada;
	}

	@Override
	public void notifyReceiveAdFailed(String msg) {
		callbackListener.onReceiveAdFailed(msg);
	}

	public boolean onBackPressed() {
		if (adapter != null) {
			return adapter.onBackPressed();
		}
		return false;
	}

	@Override
	public void onBidPrice(BannerAdapterBase2 adapter) {
		super.notifyBidAdapterLoad(adapter);
	}

	@Override
	public void onClickAd(BannerAdapterBase2 adapter) {
		callbackListener.onClickAd();
	}

	@Override
	public void onCloseAd(BannerAdapterBase2 adapter) {
		callbackListener.onCloseAd();
	}

	@Override
	public void onReceiveAdFailed(BannerAdapterBase2 adapter, String msg) {
		// A failed adapter is only finished here; failures reach the listener through
		// notifyReceiveAdFailed.
		if (adapter != null) {
			adapter.finish();
		}
	}
	
	@Override
	public void onReceiveAdSuccess(BannerAdapterBase2 adapter) {
		callbackListener.onReceiveAdSuccess();
	}

	@Override
	public void onShowAd(BannerAdapterBase2 adapter) {
		// Returns without taking the adapter when the view, context or config is gone, as after
		// close() or destroy(). A close button is added only if the adapter allows one and
		// closeBtn is 1. The previous adapter is then finished, so only the new one stays current.
		LogUtil.LogD(TAG+"onShowAd");
		// 展示具体广告
		if (adView == null || ctx == null || config == null) {
			return;
		}
		
		if (adapter != null && adapter.showCloseBtn&&((BannerConfig)config).closeBtn==1) {
			Button closeBtn = getCloseButton(ctx, adView);
			adView.addView(closeBtn);
		}
		
		// 停止下一次刷新
		if (this.adapter != null) {
			this.adapter.finish();
			this.adapter = null;
		}
		this.adapter = adapter;
		callbackListener.onShowAd();
	}
	public void pause() {
		LogUtil.LogD(TAG+"pause");
		onResume =0;
		// Auto refresh is turned off through the timer queue, while the adapter itself is paused
		// directly.
		bannerReqTimer.execute(new Runnable() {
			@Override
			public void run() {
				cacheBannerAdTask.setAutoRefresh(false);
			}
		});
		if (adapter != null) {
			adapter.onPause();
		}
	}

	public void resume() {
		LogUtil.LogD(TAG+"resume");
		// Cached refresh restarts only when there is no banner adapter or its refresh time is at
		// most 600000 ms. It also needs a preceding pause and a banner that show() has enabled.
		// The queued task clears the pending refresh task before turning refresh back on and
		// showing the cached banner.
		if(adapter==null||!(adapter instanceof BannerAdapterBase2)||((BannerAdapterBase2)adapter).getBannerRefreshTime()<=600000){
            if(onResume==0&&isCanShowBanner){ // 一定时间刷新广告
                bannerReqTimer.execute(new Runnable() {
                    @Override
                    public void run() {
						cacheBannerAdTask.removeBannerRefreshTask();
						cacheBannerAdTask.setAutoRefresh(true);
						showCacheBanner();
                    }
                });
            }
        }

        onResume = 1;
		if (adapter != null) {
			adapter.onResume();
		}
	}

	public void show() {
		LogUtil.LogD(TAG+"show");
		// close() sets adView to null, so a new BannerRootView is always created here.
		close();
		if (adView == null) {
			adView = new BannerRootView(ctx);
		}
		adView.setVisibility(View.VISIBLE);

		AdsFacade.getInstance().fbBannerRota = true;
		isCanShowBanner = true;
		startRequestAd();
	}

	public void startRequestAd() {
		super.startRequestAd(0);
	}

	public void show(boolean highMemorySDK) {
		LogUtil.LogD(TAG+"show");
		// Same as show(), but first passes highMemorySDK to setHighMemorySDK.
		setHighMemorySDK(highMemorySDK);
		close();
		if (adView == null) {
			adView = new BannerRootView(ctx);
		}
		adView.setVisibility(View.VISIBLE);

		AdsFacade.getInstance().fbBannerRota = true;
		isCanShowBanner = true;
		startRequestAd();
	}
}
