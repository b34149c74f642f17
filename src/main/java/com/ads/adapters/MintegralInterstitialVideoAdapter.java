/*
 * Plays a Mintegral interstitial video through the rewarded-video adapter base. startRequestAd
 * takes the unit id from the third entry of adIdVals and starts the SDK through
 * MintegralSdkManager with the whole adIdVals string. Once init succeeds, load reuses or builds
 * the handler on the UI thread. A handler that is already ready is reported at once; otherwise the
 * SDK loads, and onVideoLoadSuccess reports success only if isReady confirms it.
 * canReportVideoComplete ties onAdShow to onAdClose, so completion and reward are reported only
 * for an ad that actually started.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;

//插屏视频
public class MintegralInterstitialVideoAdapter extends RewardVideoAdapterBase{

	private MBInterstitialVideoHandler videoHandler = null;

	/**
	 * Reset when a show starts, set by onAdShow and cleared by onShowFail; volatile so a value
	 * written on one thread is seen by code reading it on another.
	 */
	private volatile boolean canReportVideoComplete = false;
	public final static int ADPLAT_ID = 241;//当前适配器的ID
	private String mPid;

	private static String TAG = "------Mintegral Inters To Video ";//log日志的tag

	//初始化adapter
	public MintegralInterstitialVideoAdapter(Context context, VideoConfig config, AdPlatConfig adPlatConfig, AdCoreListener listener) {
		super(context, config, adPlatConfig, listener);
	}

	private void load(final String unitid) {
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// The handler is rebuilt only when none exists or the unit id changed, so repeated
				// requests for the same unit keep one handler and whatever it has loaded.
				if (videoHandler == null || !unitid.equals(mPid)) {
					videoHandler =
							new MBInterstitialVideoHandler(ctx, "", unitid);
					videoHandler.setInterstitialVideoListener(interstitialVideoListener);
				}

				mPid = unitid;

				// If the handler already holds a ready ad, success is reported immediately with
				// the request id as creative id, and no new load is started.
				if (videoHandler.isReady()) {
					log("load isReady ");

					String creativeId = videoHandler.getRequestId();
					log("creativeId:" + creativeId);
					setCreativeId(creativeId);
					notifyRequestAdSuccess();
				} else {
					log("load noReady");

					videoHandler.load();

				}

			}
		});
	}


	@Override
	public boolean isLoaded() {
		// Asks the handler directly rather than keeping a flag, so the answer follows the
		// handler's current readiness.
		return videoHandler != null && videoHandler.isReady();

	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onFinishClearCache() {
		log(" onFinishClearCache");

		if (interstitialVideoListener != null) {
			this.interstitialVideoListener = null;
		}
		if (videoHandler != null) {
			videoHandler.setInterstitialVideoListener(null);
			videoHandler = null;
		}
	}

	//设置请求广告条件
	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		final String[] idArr = adPlatConfig.adIdVals.split(",");
		// adIdVals needs at least three comma-separated entries; e.g. "a,b,c" gives unit id "c",
		// while "a,b" returns false before any init.
		if (idArr.length < 3) {
			return false;
		}

		final String unitid = idArr[2];
		log(" unitid: " + unitid);

		if (TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}

		MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseSdkInitManager.InitListener() {
			@Override
			public void onInitSucceed(Object o) {
				load(unitid);
			}

			@Override
			public void onInitFail(Object o) {

			}
		});

		return true;
	}

	//显示视频的具体api实现
	@Override
	public void startShowAd() {
		log(" startShowAd");

		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}

		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				canReportVideoComplete = false;
				if (videoHandler != null && videoHandler.isReady()) {
					videoHandler.show();
				}
			}
		});
	}

	private InterstitialVideoListener interstitialVideoListener = new InterstitialVideoListener() {
		@Override
		public void onAdShow(MBridgeIds ids) {
			log("onAdShow");
			canReportVideoComplete = true;
			notifyVideoStarted();
		}

		@Override
		public void onShowFail(MBridgeIds ids, String error) {
			log("onShowFail:" + error);
			canReportVideoComplete = false;
			notifyShowAdError(0, error);
			notifyCloseVideoAd();
		}

		@Override
		public void onVideoAdClicked(MBridgeIds ids) {
			log("onVideoAdClicked: " + ids.getUnitId());
			notifyClickAd();
		}

		@Override
		public void onVideoComplete(MBridgeIds ids) {
			log("onVideoComplete: " + ids.getUnitId());
		}

		@Override
		public void onEndcardShow(MBridgeIds ids) {
			log("onEndcardShow:" + ids.getUnitId());
		}

		@Override
		public void onLoadSuccess(MBridgeIds ids) {
			log("onLoadSuccess:" + ids.getUnitId());
		}

		@Override
		public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
			log("onVideoLoadFail:" + errorMsg);
			notifyRequestAdFail(errorMsg);
		}

		@Override
		public void onVideoLoadSuccess(MBridgeIds ids) {
			log("onVideoLoadSuccess:" + ids.getUnitId());
			// Load success is checked again with isReady; a handler that is not ready turns the
			// success into a request failure.
			if (videoHandler != null && videoHandler.isReady()) {
				String creativeId = videoHandler.getRequestId();
				log("creativeId:" + creativeId);
				setCreativeId(creativeId);
				notifyRequestAdSuccess();
			} else {
				notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
			}
		}


		@Override
		public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
			log("onAdClose:" + rewardInfo.isCompleteView());
			// Any close after onAdShow counts as a completed, rewarded view, whatever
			// isCompleteView says; a close after a failed show reports only the close.
			if (canReportVideoComplete) {
				notifyVideoCompleted();
				notifyVideoRewarded("");
			}
			notifyCloseVideoAd();
		}

		@Override
		public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
			log("onAdCloseWithIVReward  b :" + rewardInfo.isCompleteView()
					+ " i : " + ids.getUnitId());
		}

	};

	private void log(String msg) {
		LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
	}
}
