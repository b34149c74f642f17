/*
 * Adapts a Bigo native ad into a banner slot. startRequestAd reads an app id and a slot id from
 * the comma-separated config, initialises the SDK on first use, and otherwise loads a native ad
 * whose result arrives in listener. On success, renderBannerView builds a NativeBannerView on the
 * UI thread, registers its title, description and action views for interaction, and reports
 * success, with an eCPM when bidding. startShowAd later attaches that view through addAdView, and
 * onFinishClearCache removes it and destroys the ad once it has had an impression. Auction
 * outcomes reach the loaded ad through receiveBidResult.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.common.utils.AppUtils;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import view.NativeBannerView;
import ads3.LogUtil;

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

public class BigoNativeBannerAdapter extends BannerAdapterBase {

	public static final int ADPLAT_C2S_ID = 239;
	public static final int ADPLAT_ID = 238;


	/**
	 * Set only in onRenderSuccess; showBannerView adds nothing while it is null.
	 */
	private NativeBannerView mNativeBannerView;
	/**
	 * Reset at each request start and set true at the end of onAdLoaded.
	 */
	private boolean    isloaded   = false;
	/**
	 * Set by the impression callback; onFinishClearCache destroys the ad and reports a close only
	 * when this is true.
	 */
	private boolean    isShowed   = false;
	/**
	 * Latest ad delivered by the loader, shared by bid reporting, rendering, interaction setup and
	 * cleanup.
	 */
	private NativeAd   mNativeAd;


	/**
	 * Prefixes each message with the platform id and a tag that tells the bidding flow ("Bigo
	 * C2S") from the plain one.
	 */
	private void log(String msg) {
		String oc2SStr="";
		if(isBidding()){
			oc2SStr = "Bigo C2S";
		}else{
			oc2SStr = "Bigo";
		}
		LogUtil.LogDByDebug(adPlatConfig.platId + "------"+oc2SStr+" NativeBanner " + msg);
	}

	public BigoNativeBannerAdapter(ViewGroup rootView, Context ctx, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerListenerHolder adRequestListener) {
		super(rootView, ctx, adzConfig, adPlatConfig, adRequestListener);
	}

	@Override
	public boolean isLoaded() {
		return isloaded;
	}

	@Override
	public void requestTimeOut() {

	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");

		// The view is detached whether or not it was shown, while the ad object is destroyed only
		// after an impression.
		if(rootView != null && mNativeBannerView != null){
			rootView.removeView(mNativeBannerView);
		}
		if (mNativeAd != null && isShowed) {
			mNativeAd.destroy();
			mNativeAd = null;
			isShowed = false;
			notifyCloseAd();
		}
	}

	/**
	 * Passes the auction outcome to the SDK bid of the loaded ad, only in bidding mode and only
	 * when that ad carries a bid.
	 */
	@Override
	public void receiveBidResult(boolean isWin, double secondPrice, String lossReason, Map<String,Object> extraMaps) {
		super.receiveBidResult(isWin,secondPrice,lossReason,extraMaps);
		if(isBidding()){
			if(mNativeAd != null && mNativeAd.getBid() != null) {
				AdBid mAdBid = mNativeAd.getBid();
				if (isWin) {
					mAdBid.notifyWin(0,"");
				} else {
					// The second price is scaled by 1000 before the loss is reported, e.g. a
					// secondPrice of 1.5 is sent as 1500, the inverse of the division in
					// onAdLoaded.
					mAdBid.notifyLoss(secondPrice * 1000,"" ,
							101);
				}
			}
		}
	}

	/**
	 * Returns false without loading when the config has fewer than two ids, the app id is empty,
	 * the context is null or finishing, or the SDK is not yet initialised; in that last case it
	 * starts initialisation, so only a later call can load.
	 */
	@Override
	public boolean startRequestAd() {
		log(" startRequestAd 广告开始");
		isloaded = false;
		isShowed = false;
		// Expected format is "appId,slotId"; any further entries are ignored.
		String[] adIdStr = adPlatConfig.adIdVals.split(",");
		if (adIdStr.length < 2) return false;
		String APPID = adIdStr[0];
		String PID = adIdStr[1];
		log("pid : "+PID);
		// ctx is cast to Activity here and in every callback, so the adapter must be built with an
		// Activity context.
		if (TextUtils.isEmpty(APPID) || PID == null|| ctx==null || ((Activity)ctx).isFinishing()) return false;

		if (!BigoSdkManager.getInstance().isInit()) {
			BigoSdkManager.getInstance().initSDK(ctx, APPID, null);
			return false;
		}
		log("start request");
		NativeAdRequest nativeRequest = new NativeAdRequest.Builder()
				.withSlotId(PID)
				.build();
		// 使用listener初始化一个loader
		NativeAdLoader nativeLoader = new NativeAdLoader.Builder()
				.withAdLoadListener(listener)
				.build();
		// load一个nativeAd
		nativeLoader.loadAd(nativeRequest);

		log("return true");
		return true;
	}

	/**
	 * Receives the result of the loader built in startRequestAd; both callbacks drop it once the
	 * request has timed out or the activity is finishing.
	 */
	public AdLoadListener<NativeAd> listener = new AdLoadListener<NativeAd>() {
		@Override
		public void onError(@NonNull AdError adError) {
			log("onError : "+adError.getMessage());
			if(isTimeOut){
				return;
			}
			if(ctx == null || ((Activity)ctx).isFinishing()){
				return;
			}
			notifyRequestAdFail("onError");
		}

		@Override
		public void onAdLoaded(@NonNull NativeAd ad) {
			if(isTimeOut){
				return;
			}
			if(ctx == null || ((Activity)ctx).isFinishing()){
				return;
			}
			if(ad == null){
				notifyRequestAdFail("nativeAd null");
				return;
			}
			log("onAdLoaded");
			mNativeAd = ad;
			// In bidding mode a missing bid or a price of zero or less is reported as a failure
			// instead of rendering.
			if(isBidding()){
				if(mNativeAd.getBid()!=null && mNativeAd.getBid().getPrice()>0) {
					double bigPrice = mNativeAd.getBid().getPrice();
					// e.g. a bid price of 2500 gives an eCPM of 2.5, which is passed on to the
					// success notification.
					double ecpm = bigPrice/1000;
					renderBannerView(true,ecpm);
				}else {
					notifyRequestAdFail("bidding price null");
				}
			}else{
				renderBannerView(false,0);
			}
			isloaded = true;
		}
	};

	/**
	 * Success is reported only from onRenderSuccess, so a render failure turns a loaded ad into a
	 * failed request.
	 */
	private void renderBannerView(final boolean isBigoBidding,final double ecpm){
		if (isTimeOut) {
			return;
		}
		if(ctx == null || ((Activity)ctx).isFinishing()){
			return;
		}

		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The impression marks the ad as shown, which onFinishClearCache checks before
				// destroying it; clicks are forwarded and the other events are only logged.
				mNativeAd.setAdInteractionListener(new AdInteractionListener() {
					@Override
					public void onAdImpression() {
						// +++Ad has showed+++
						log("onAdImpression ");
						notifyShowAd();
						isShowed = true;
					}

					@Override
					public void onAdOpened() {
						// +++Ad opened+++
						log("onAdOpened ");
					}

					@Override
					public void onAdError(@NonNull AdError adError) {
						// +++Ad error+++
						log("onAdError "+ adError.getMessage());
					}

					@Override
					public void onAdClosed() {
						// +++Ad closed+++
						log("onAdClosed ");
					}

					@Override
					public void onAdClicked() {
						// +++Ad clicked+++
						log("onAdClicked ");
						notifyClickAd();
					}
				});
				//1、创建广告View
				RelativeLayout nativeAdView = new RelativeLayout(ctx);
				MediaView mediaView = new MediaView(ctx);
				TextView tvTitle = new TextView(ctx);
				tvTitle.setTag(2);
				TextView tvDesc = new TextView(ctx);
				tvDesc.setTag(6);
				TextView tvAction = new TextView(ctx);
				tvAction.setTag(7);
				// Logs the fields used below; when the description or call-to-action is empty, the
				// builder falls back to the title and to "install".
				log("getCreativeType "+mNativeAd.getCreativeType());
				log("getTitle "+mNativeAd.getTitle());
				log("getDescription "+mNativeAd.getDescription());
				log("getCallToAction "+mNativeAd.getCallToAction());
				log("getAdvertiser "+mNativeAd.getAdvertiser());
				log("getWarning "+mNativeAd.getWarning());
				log("hasIcon "+mNativeAd.hasIcon());

				//2、创建View,注意setCtaText为实际广告需要的按钮文本提示
				NativeBannerView bannerView = new NativeBannerView.Builder()
						.setRenderType(1)
						.setNativeAdLayout(nativeAdView)
						.setMediaView(mediaView)
						.setTitle(mNativeAd.getTitle())
						.setTitleView(tvTitle)
						.setDesc(TextUtils.isEmpty(mNativeAd.getDescription())?mNativeAd.getTitle():mNativeAd.getDescription())
						.setDescView(tvDesc)
						.setCtaText(TextUtils.isEmpty(mNativeAd.getCallToAction())?"install":mNativeAd.getCallToAction())
						.setActionView(tvAction)
						.setMediaLayoutType(2)
						.setFixType(1)
						.setMediaW(AppUtils.dipToPx(ctx,100))
						.setBannerType(((BannerConfig) adzConfig).bannerType)
						.build(ctx);
				bannerView.render(new NativeBannerView.RenderListener() {
					@Override
					public void onRenderSuccess(NativeBannerView nativeBannerView) {
						mNativeBannerView = nativeBannerView;
						// Only these three text views are passed as clickable; the media view is
						// registered separately as the ad's media.
						List<View> clickableViews = new ArrayList<>();
						clickableViews.add(tvTitle);
						clickableViews.add(tvDesc);
						clickableViews.add(tvAction);
						//3、注册View和元素View
						mNativeAd.registerViewForInteraction(nativeAdView, mediaView,null,null,clickableViews);
						// Bidding passes the eCPM derived in onAdLoaded; the plain flow reports
						// success without a price.
						if(isBigoBidding){
							notifyRequestAdSuccess(ecpm);
						}else{
							notifyRequestAdSuccess();
						}
					}

					@Override
					public void onRenderFail(String msg) {
						log("render fail");
						notifyRequestAdFail("onAdFailedToLoad");
					}
				});
			}
		});
	}

	/**
	 * Does nothing when the context is null or the activity is finishing.
	 */
	@Override
	public void startShowAd() {
		log(" startShowAd ");
		if(ctx == null || ((Activity)ctx).isFinishing()){
			return;
		}
		showBannerView();
	}

	/**
	 * The view is first removed from any current parent, since Android throws when a view that
	 * already has a parent is added again; it is then added full width, wrap-content height,
	 * centred.
	 */
	private void showBannerView(){
		log(" showBannerView ");
		if(ctx == null || ((Activity)ctx).isFinishing()){
			return;
		}
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mNativeBannerView!=null){
					ViewGroup parent = (ViewGroup) mNativeBannerView.getParent();
					if (parent != null) {
						parent.removeView(mNativeBannerView);
					}
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
					addAdView(mNativeBannerView,params);
				}
			}
		});
	}
}
