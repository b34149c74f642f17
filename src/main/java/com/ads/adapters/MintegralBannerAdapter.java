/*
 * Loads and shows a Mintegral banner view. startRequestAd parses "appId,appKey,unitId",
 * initialises the SDK on first use and otherwise calls loadAd, which builds and loads an
 * MBBannerView on the UI thread with a size chosen from the screen's aspect. mBannerAdListener
 * turns SDK callbacks into success, failure, impression, close and click notifications, and
 * startShowBannerAd attaches the view. onPause and onResume forward lifecycle events to the view,
 * and onFinishClearCache detaches and releases it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.AppContext;
import com.common.common.OnlineConfig;
import com.common.common.utils.AppUtils;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;

public class MintegralBannerAdapter extends BannerAdapterBase2 {
	/**
	 * Reassigned by each log call so that it carries the configured platform id.
	 */
	private static String TAG = "661------Mintegral Banner ";

	public static final int ADPLAT_ID = 661;// adapter id（联盟id）

	/**
	 * Created in loadAd and released in onFinishClearCache; null before the first load and after
	 * cleanup.
	 */
	private MBBannerView mMBBannerView;

	private void log(String msg) {
		TAG = adPlatConfig.platId + "------Mintegral Banner ";
		LogUtil.LogDByDebug(TAG + msg);
	}

	public MintegralBannerAdapter(ViewGroup rootView, Context ctx, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerListenerHolder listener) {
		super(rootView, ctx, adzConfig, adPlatConfig, listener);
	}

	@Override
	public void onFinishClearCache() {
		if (mBannerAdListener != null) {
			mBannerAdListener = null;
		}
		if (rootView != null && mMBBannerView != null) {
			rootView.removeView(mMBBannerView);
		}
		// The listener is unhooked before release, so no SDK callback reaches this adapter while
		// the view is torn down.
		if (mMBBannerView != null) {
			mMBBannerView.setBannerAdListener(null);
			mMBBannerView.release();
			mMBBannerView = null;
		}
	}

	@Override
	public void onPause() {
		if (mMBBannerView != null) {
			mMBBannerView.onPause();
		}
	}

	@Override
	public void onResume() {
		if (mMBBannerView != null) {
			mMBBannerView.onResume();
		}
	}

	@Override
	public boolean startRequestAd() {
		String[] temp = adPlatConfig.adIdVals.split(",");
		// Three ids are required; the app key is read but not checked for emptiness.
		if (temp.length < 3) return false;
		String appId = temp[0];// 应用 ID
		String appKey = temp[1];// 应用 key
		String unitid = temp[2];
		log(" unitid: " + unitid);
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing())
			return false;

		// When the SDK is not yet initialised, initialisation starts with the whole id string and
		// this call returns false, so the ad loads only on a later request.
		if (!MintegralSdkManager.getInstance().isInit()) {
			MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
			return false;
		}

		loadAd(unitid);
		return true;
	}

	private void loadAd(String unitId) {
		((Activity) ctx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 1 when the screen is wider than it is tall
				int orientation;
				// e.g. a 1920x1080 screen gives orientation 1 and a fixed 320x50 dp banner, while
				// a portrait screen gives a full-width banner 56 dp high.
				if(AppUtils.getScreenWidth(AppContext.getContext()) >AppUtils.getScreenHeight(AppContext.getContext())){
					orientation = 1;
				}else{
					orientation = 0;
				}


				mMBBannerView = new MBBannerView(ctx);
				RelativeLayout.LayoutParams params;
				if(orientation!=0){
					params = new RelativeLayout.LayoutParams(AppUtils.dipToPx(AppContext.getContext(),320), AppUtils.dipToPx(AppContext.getContext(),50));
				}else {
					params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(AppContext.getContext(),56));
				}

				params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
				mMBBannerView.setLayoutParams(params);


				if(orientation!=0){
					mMBBannerView.init(new BannerSize(BannerSize.STANDARD_TYPE, 320, 50), "", unitId);
				}else{
					// The width comes from OnlineConfig.getScreenWidth, while the height is
					// converted from dp to pixels.
					mMBBannerView.init(new BannerSize(BannerSize.DEV_SET_TYPE, OnlineConfig.getScreenWidth(AppContext.getContext()), AppUtils.dipToPx(AppContext.getContext(),56)), "", unitId);
				}


				mMBBannerView.setAllowShowCloseBtn(false);
				mMBBannerView.setRefreshTime(0);
				mMBBannerView.setBannerAdListener(mBannerAdListener);
				mMBBannerView.load();
			}
		});
	}

	@Override
	public void startShowBannerAd() {
		log(" startShowBannerAd");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}

		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Nothing is added when no load has created the view yet or it has been released.
				if (mMBBannerView != null) {
					addAdView(mMBBannerView);
				}
			}
		});
	}


	public BannerAdListener mBannerAdListener = new BannerAdListener() {

		@Override
		public void showFullScreen(MBridgeIds ids) {
			log("id: " + ids + " ==showFullScreen==");
		}

		@Override
		public void closeFullScreen(MBridgeIds ids) {
			log("id: " + ids + " ==showFullScreen==");
		}

		@Override
		public void onLeaveApp(MBridgeIds ids) {
			log("id: " + ids + " ==onLeaveApp==");
		}

		// Drops late results after a timeout, a finishing activity or a released view; otherwise
		// records the view's request id as the creative id before reporting success.
		@Override
		public void onLoadSuccessed(MBridgeIds ids) {

			if (isTimeOut) {
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			if (mMBBannerView == null) {
				return;
			}
			log("id: " + ids + " onAdLoadSuccess 请求成功");
			String creativeId = mMBBannerView.getRequestId();
			log("creativeId:"+creativeId);
			setCreativeId(creativeId);

			notifyRequestAdSuccess();
		}

		@Override
		public void onLoadFailed(MBridgeIds ids, String msg) {
			// Failures arriving after a timeout or while the activity is finishing are dropped.
			if (isTimeOut) {
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			msg = "id: " + ids + " onAdLoadFailed 请求失败  msg:" + msg;
			log(msg);
			notifyRequestAdFail(msg);

		}

		// The impression callback is what counts as the ad being shown.
		@Override
		public void onLogImpression(MBridgeIds ids) {
			log("id: " + ids + " ==onLogImpression==");
			notifyShowAd();
		}

		@Override
		public void onCloseBanner(MBridgeIds ids) {
			log("id: " + ids + " onAdDismissed 关闭广告");
			notifyCloseAd();
		}

		@Override
		public void onClick(MBridgeIds ids) {
			log("id: " + ids + " onAdClicked 点击广告");
			notifyClickAd();
		}
	};
}
