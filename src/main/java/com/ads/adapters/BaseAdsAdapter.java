/*
 * Base class for ad network adapters. It holds one ad zone's config and one platform's config, and
 * turns each adapter's lifecycle callbacks (request, fill or fail, show, click, video complete,
 * close) into server reports and analytics events. Each report goes out twice: as a query string
 * built by getReportParam and sent through AdsReporter, and as a map sent through
 * reportEventSever. One-shot flags link the stages: a request arms the failure report, a success
 * arms the show-error report, and a show arms the click and completion reports. Calls must follow
 * that order, and startTimer clears every flag. The class also keeps bidding prices and win/lose
 * data, and can stage a config swap with reSetConfig that setNewConfig applies later.
 */
package com.ads.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.adv.core.AdsManager;
import com.common.common.AppContext;
import com.common.common.statistic.StatisticsAgent;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.statistic.StatisticFilter;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.EventReporter;
import com.common.common.utils.PreferenceStore;
import com.utils.AdsBidType;

import adevent.AdEventNames;
import ads.config.AdConfigParser;
import ads2.AdsFacade;
import ads2.AdsReporter;
import ads2.AdsUpReporter;
import ads3.AdmobPurchaseReporter;
import ads3.AdsUtil;
import ads3.AppUtil;
import ads3.EcpmCalculator;
import ads3.ErrorReporter;
import ads3.LogUtil;
import ads3.NumCountManager;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdConfig2;
import config.AdPlatConfig;
import network.UrlNotifier;
import thread.ThreadPoolHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * ad base init Parameters
 */
public abstract class BaseAdsAdapter {
	public static final int ADPLAT_ID = 0;
	/**
	 * Values held in mState. setStateStart assigns STATE_START, and getStateStart, getStateSuccess
	 * and getStateRequest compare mState against these constants.
	 */
	public static int STATE_START = 0;
	public static int STATE_SUCCESS = 1;
	public static int STATE_FAIL = 2;
	public static int STATE_REQUEST = 3;
	/**
	 * Upper bound in seconds for the reported fillTime and backTime; an elapsed 412.3 s is sent as
	 * 300.0.
	 */
	private final double limitTime = 300;

	/**
	 * ad zone and platform configuration
	 */
	public AdConfig2 adzConfig;
	/**
	 * Platform settings: platId, price, priority, percent, timeouts, reqInter and timesLimit feed
	 * the reports, the limits and the price lookups below.
	 */
	public AdPlatConfig adPlatConfig;

	/**
	 * Set to true by the request timer's task just before that task runs the timeout failure path.
	 */
	public boolean isTimeOut = false;
	public boolean isBidTimeOut = false;

	/**
	 * Armed by reportShow, cleared by startTimer and by the first counted reportClick, so each
	 * show yields at most one counted click; later clicks are logged only as a reClick event.
	 */
	public boolean canReportClick = false;// clickAction
	/**
	 * Armed by reportUnionShow and cleared by reportUnionRequest or by the first reportUnionClick.
	 */
	public boolean canReportUnionClick = false;
	/**
	 * Armed by reportShow and cleared by startTimer or by the first reportVideoComplete.
	 */
	public boolean canReportVideoCompleted = false;// video
	/**
	 * Armed by reportUnionShow and cleared by reportUnionRequest or by the first
	 * reportUnionCompleted.
	 */
	public boolean canReportUnionCompleted = false;
	/**
	 * Armed by reportRequestAd and consumed by reportRequestAdFail, so each request sends at most
	 * one failure report; startTimer also clears it.
	 */
	public boolean canReportRequestError = false;// prevent repeated request failures
	/**
	 * Armed by reportRequestAdScucess or reportWaterFallSuccess and consumed by the first
	 * reportShowAdError; startTimer clears it.
	 */
	public boolean canReportShowError = false;// prevent repeated show error
	/**
	 * Optional; when non-null it gets ReqCallBack on request success or failure, ShowCallBack on
	 * show and ClickCallBack on click, whether or not canReportData allows server reports.
	 */
	public AdListener2 mReaAdListener;
	public volatile BannerAdListener2 readBannerAdListener;
	/**
	 * Starts at -1, which equals no STATE_ constant, so each getState* check is false until a
	 * state is set.
	 */
	public int mState = -1;//status
	/**
	 * Milliseconds; the no-argument startTimer uses this delay (2000 unless setReqOutTime changes
	 * it).
	 */
	public int reqOutTime = 2 * 1000;//timeout
	/**
	 * Single-thread scheduler for the request timeout. startTimer replaces it on each call and
	 * stopTimer shuts it down; it is null while no timer is pending.
	 */
	public ScheduledExecutorService reqTimeListenerTimer;

	/**
	 * whether data is reported to the server
	 */
	public boolean canReportData = true;
	/**
	 * Gates the bid request, success and failure reports (upTypes 17, 18, 19). The bid-win report
	 * (upType 15) ignores it.
	 */
	public boolean canReportBidding = true;

	/**
	 * WTF means not bidding: isBidding is true for any other value, and C2S combined with
	 * isPreLoadBid decides isRequestAndLoad.
	 */
	private AdsBidType bidType = AdsBidType.WTF;
	public double floorPrice = 0;// floor price
	public Context ctx;
	/**
	 * Price returned by getAdPrice while bidding; set through setBidAdPrice.
	 */
	public double biddingPrice = 0;
	public double losePrice = 0;
	/**
	 * Platform that lost the auction, reported with each show; -1 until setLosePlat is called.
	 */
	public int losePlat = -1;
	/**
	 * Sent as is in click and show events, but report maps carry it only when getCreativeId lets
	 * it through.
	 */
	public String creativeId = "";//Creative Id

	/**
	 * Reset by reportRequestAd; while isCacheRequest is true, fill and back times are measured
	 * from here.
	 */
	public double startRequestTime = System.currentTimeMillis();
	/**
	 * Reset by setRotaRequestTime. Fill and back times use it when isCacheRequest is false, and
	 * reportUnionRequestSuccess uses it in every case.
	 */
	public double startRotaRequestTime = System.currentTimeMillis();//rota  request time

	/**
	 * Parallel arrays: when a persisted counter reaches ads_clcik_nums[i], level
	 * ads_clcik_levels[i] is reported. For example, the 20th count gives level 5, and counts
	 * between thresholds report nothing.
	 */
	private static final int[] ads_clcik_nums = new int[]{1, 3, 5, 10, 20, 50, 100, 200, 500, 1000};
	private static final int[] ads_clcik_levels = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

	/**
	 * Config pair staged by reSetConfig; setNewConfig moves it into adzConfig and adPlatConfig
	 * only when both halves are non-null.
	 */
	public AdConfig2 newAdzConfig;
	public AdPlatConfig newAdPlatConfig;

	private long showBannerTime;
	private volatile boolean isOutPlatC2SShowAdapter = false;

	/**
	 * Filled on every show with 8-decimal strings; getShowPrice reads its winPrice entry while
	 * bidding, and the entries are merged into the show maps.
	 */
	public HashMap<String, String> winPriceMap = new HashMap<String, String>();//Report winning and losing prices

	/**
	 * Preference key that setUnityShowFlag sets to true for two specific platform ids.
	 */
	public final String UNITY_IS_SHOW_FLAG = "UNITY_IS_SHOW_FLAG";

	/**
	 * Indexed by adzConfig.adzUnionType in every jhsdk event field, so adzUnionType must be 0 or 1
	 * or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	private String[] jhsdk_key = {"dbt", "admob"};

	public abstract boolean handle(int type);

	public abstract void notifyRequestAdSuccess();

	/**
	 * Also called by the request timer with the message "requestTimeOut" after the timeout has
	 * been reported.
	 */
	public abstract void notifyRequestAdFail(String msg);

	public abstract void notifyShowAd();

	public abstract void notifyShowAdError(int code, String msg);

	public abstract void notifyClickAd();

	/**
	 * Called by the timer task after notifyRequestAdFail, on the scheduler's thread.
	 */
	public abstract void requestTimeOut();

	public abstract void finish();

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void addFullScreenView() {

	}

	public boolean onBackPressed() {
		return false;
	}

	public void switchRootView(View sView) {

	}

	public AdPlatConfig getAdPlatConfig() {
		return adPlatConfig;
	}

	/**
	 * bid interface
	 */
	public BidRequest handleBidder() {

		// By default the adapter sends no bid request; subclasses that bid return one.
		return null;
	}

	public void onBidResult(BidResult bidResult) {

	}

	/**
	 * C2S
	 */
	public boolean isRequestAndLoad() {
		// True only for a C2S bidder that does not preload its bid. For example, bidType C2S with
		// isPreLoadBid false gives true, and WTF gives false.
		return AdsBidType.C2S == bidType && !isPreLoadBid();
	}

	/**
	 * whether the bidding is preloaded
	 */
	public boolean isPreLoadBid() {
		return false;
	}

	/**
	 * receive bidding result
	 */
	public void receiveBidResult(boolean isWin, double price, String unionId,
								 final Map<String, Object> extra) {

	}

	/**
	 * Hands the work to ThreadPoolHelper. On a win it sends nUrl unchanged; on a loss it fills the
	 * seat and price macros in lUrl first. An empty URL is skipped.
	 */
	public void notifyDisplayWinner(final boolean isWin, final String nUrl, final String lUrl, final double winnerPrice, final String loseReason) {
		ThreadPoolHelper.runOnThreadPool(new Runnable() {
			@Override
			public void run() {
				String url = "";
				if (isWin) {
					url = nUrl;
				} else {
					url = lUrl;
					if (!TextUtils.isEmpty(url)
							&& url.contains("${AUCTION_SEAT_ID}")) {
						// loseReason is inserted as is for the seat placeholder.
						url = url.replace("${AUCTION_SEAT_ID}", loseReason);
					}

					if (!TextUtils.isEmpty(url)
							&& url.contains("${AUCTION_PRICE}")) {
						// The winner price is scaled by 1000 before formatting; for example 0.0025
						// becomes 2.5 in the URL.
						double price = winnerPrice * 1000;
						url = url.replace("${AUCTION_PRICE}", com.common.common.utils.ConfigParser.getString(Double.valueOf(price), ""));
					}

				}
				if (!TextUtils.isEmpty(url)) {
					UrlNotifier.send(url, 1000);
				}
			}
		});
	}

	/**
	 * Same pattern as the loss URL: the display URL gets the show price times 1000 in its price
	 * macro, then is sent with 2500 as the second argument; an empty burl sends nothing.
	 */
	public void notifyAdDisplay(final String burl, final double showPrice) {

		ThreadPoolHelper.runOnThreadPool(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(burl)) {
					return;
				}

				String url = burl;
				if (url.contains("${AUCTION_PRICE}")) {
					double price = showPrice * 1000;
					url = url.replace("${AUCTION_PRICE}", com.common.common.utils.ConfigParser.getString(Double.valueOf(price), ""));
				}
				UrlNotifier.send(url, 2500);
			}
		});
	}

	public void recordAdReqInterReceiveMessage(boolean isSuccess) {
		// Key platId_adzType_adzId, for example "101_1_7". It is the same key canReqInterAd
		// checks, so this result feeds the request-interval limit for that platform and zone.
		String adzUniqueId = getAdPlatId() + "_" + adzConfig.adzType
				+ "_" + adzConfig.adzId;
		AdsUtil.getInstance().recordAdReqInterReceiveMessage(adzUniqueId,
				isSuccess, (int) adPlatConfig.reqInter);
	}

	public boolean isLoaded() {
		return false;
	}

	public void stopLoad() {

	}

	/**
	 * startLoadBidder
	 */
	public void notifyBidPriceRequest() {
		// Count code 0 (bid request) reaches only the timesLimit counters in setNumCount.
		setNumCount(0);
		reportBidPriceRequest();
	}

	public void notifyBidPriceHeigh() {
		// Count code 1 marks a bid win in the timesLimit counters before the win is reported.
		setNumCount(1);
		reportBidPriceHeigh();
		
	    // Sends upType 15 a second time only when the adapter is mediated; otherwise getReportMap
	    // is null and nothing is sent.
	    reportUnionBidWin();
	}

	public void notifyBidPriceRequestSuccess() {
		recordAdReqInterReceiveMessage(true);
		reportBidPriceRequestSuccess();
	}

	public void notifyReportBidPriceRequestFail(String error) {

		// A bid failure counts against the request interval only for preloaded C2S bidders.
		if (getBiddingType() == AdsBidType.C2S && isPreLoadBid()) {
			recordAdReqInterReceiveMessage(false);
		}

		reportBidPriceRequestFail(error);
	}

	//show timeout
	public void notifyShowTimeOut() {
	    // report timeout event
        if (canReportData) {
            adsOnNewEvent(AdEventNames.SHOW_TIMEOUT);
            reportShowTimeOut();
        }
	}

	/**
	 * Sends upType 24 both as a query string and as a map.
	 */
	private void reportShowTimeOut() {
		String param = getReportParam();
		param += "&upType=24";
		AdsReporter.getInstance().reportSever(param);

		reportEventSever(getReportHasMapParam(), 24);
	}

	public void reportRequestAd() {
		// Reset first so that reportRequest measures fill time from this request.
		startRequestTime = System.currentTimeMillis();
		// Arms the one-shot failure report. startTimer clears this flag, so the timer must be
		// started before this call or a later failure goes unreported.
		canReportRequestError = true;

		// Union request data goes out for bidding adapters even when canReportData is false.
		if (isBidding()) {
			reportUnionRequest();
		}

		if (!canReportData) {
			return;
		}
		String param = getReportParam();
		int upType = 1;// request
		param += "&upType=" + upType;
		reportSever(param);

		adsOnNewEvent(0);
		reportEventSever(getReportHasMapParam(),1);
	}

	/**
	 * Fill time runs from startRequestTime when isCacheRequest is true (the default) and from
	 * startRotaRequestTime otherwise, capped at limitTime. For example, 3420 ms elapsed is sent as
	 * "2.4" in the query string and as 3.42 in the map.
	 */
	public void reportRequest() {
		double fillTime;
		if (isCacheRequest()){
			fillTime = (System.currentTimeMillis() - startRequestTime) / 1000.0;
		}else {
			fillTime = (System.currentTimeMillis() - startRotaRequestTime) / 1000.0;
		}

		if (fillTime > limitTime) {
			fillTime = limitTime;
		}
		String time = String.format(Locale.US, "%.1f", fillTime);

		String param = getReportParam();
		int upType = 2;//request success
		param += "&upType=" + upType + "&fillTime=" + time;
		reportSever(param);

		adsOnNewEvent(1);

		HashMap<String, Object> hashMap = getReportHasMapParam();
		// The map keeps the unrounded seconds, while the query string carries one decimal.
		hashMap.put("fillTime", fillTime);
		reportEventSever(hashMap,2);
	}

	/**
	 * Builds the common query fields (zone ids, reserved fields, device and user info, last error
	 * JSON) and serializes them through AdsReporter. Unlike the map builders, it leaves out
	 * adzPlat and adIdVals.
	 */
	private String getReportParam() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("adzType", adzConfig.adzType);
		hashMap.put("platformId", adPlatConfig.platId);
		hashMap.put("adzId", adzConfig.adzId);
		hashMap.put("setId", adzConfig.setId);
		hashMap.put("flowGroupId", adzConfig.flowGroupId);
		hashMap.put("rotaId", adzConfig.rotaId);
		hashMap.put("adzReserved", adzConfig.adzReserved);
		hashMap.put("setReserved", adzConfig.setReserved);
		hashMap.put("flowGroupReserved", adzConfig.flowGroupReserved);
		hashMap.put("rotaReserved", adzConfig.rotaReserved);
		hashMap.put("sdkVer", 1.95);
		hashMap.put("device_memory_size", AppUtil.getDevMemory());
		hashMap.put("day_of_week", AppUtil.getDayOfWeek());
		hashMap.put("life_first", AppUtil.isNewUser());
		hashMap.put("error_msg", ErrorReporter.getInstance().getErrorMsgJson());
		return AdsReporter.getInstance().getParam(hashMap);
	}

	public void reportRequestAdFail(String failMsg) {
		// The listener hears about every failure, before the one-shot and canReportData checks.
		if(mReaAdListener != null){
			mReaAdListener.ReqCallBack(false);
		}
		
		if (!canReportRequestError) {
			return;
		}
		canReportRequestError = false;

		if (!canReportData) {
			return;
		}

		// The timed back-report goes out only when this online config parses to true; missing or
		// unparsable values default to false.
		String reportFaid = com.common.common.OnlineConfig.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL");
		boolean isReport = com.common.common.utils.ConfigParser.getBoolean(reportFaid, false);

		if(isReport) {
			double backTime;
			if (isCacheRequest()){
				// Same timing rule as reportRequest: startRequestTime for cache requests,
				// otherwise the rota start, capped at 300 s.
				backTime = (System.currentTimeMillis() - startRequestTime) / 1000.0;
			}else {
				backTime = (System.currentTimeMillis() - startRotaRequestTime) / 1000.0;
			}

			if (backTime > limitTime) {
				backTime = limitTime;
			}
			String time = String.format(Locale.US, "%.1f", backTime);

			String param = getReportParam();
			param += "&upType=23&backTime=" + time;
			reportSever(param);

			HashMap<String, Object> hashMap = getReportHasMapParam();
			hashMap.put("backTime",backTime);
			reportEventSever(hashMap,23);
		}

		// Analytics error event 6, which adsOnNewEventError sends only when the sampler allows it.
		adsOnNewEventError(6, 0, failMsg);
	}

	public void reportRequestAdScucess() {
		// Arms the one-shot show error report for this fill.
		canReportShowError = true;
		if(mReaAdListener != null){
			mReaAdListener.ReqCallBack(true);
		}

		// Sent before the canReportData check, so mediated adapters report union success even when
		// server reports are off.
		reportUnionRequestSuccess();
		if (!canReportData) {
			return;
		}

		reportRequest();
	}

	/**
	 * Marks a waterfall fill without any server report: it only arms the show error report and
	 * notifies the listener.
	 */
	public void reportWaterFallSuccess() {
		canReportShowError = true;
		if(mReaAdListener != null){
			mReaAdListener.ReqCallBack(true);
		}
	}

	public void reportShowAd(String sName, int mediationNetWorkType) {
		int type = adzConfig.adzType;
		// A banner adapter counts a show only once, because isBannerShow is set to true here and
		// nothing in this class resets it. Other types count every show.
		if (type == AdConfigParser.ADS_TYPE_BANNER) {
			if (!isBannerShow) {
				isBannerShow = true;
				setNumCount(2);
			}
		}else {
			setNumCount(2);
		}
		
		if(mReaAdListener != null){
			mReaAdListener.ShowCallBack();
		}

		reportUnionShow();
		
		if (canReportData) {
			// Flags the preference only when the show itself is reported.
			setUnityShowFlag();

			reportShow(sName, mediationNetWorkType);
		}
		// A special show type recorded earlier (timeout, C2S advance, high price) adds the
		// ads_ad_show_timeout event even when canReportData is false.
		if(reportSpecialShow){
			adsOnAdTimeOutShowNewEvent();
		}
	}

	/**
	 * Error reported when displayed
	 */
	public void reportShowAdError(int errorCode, String errorMsg) {
		// One report per fill: reportRequestAdScucess arms the flag and the first error consumes
		// it.
		if (!canReportShowError) {
			return;
		}
		canReportShowError = false;

		if (!canReportData) {
			return;
		}

		// Analytics error event 7 is not sampled.
		adsOnNewEventError(7, errorCode, errorMsg);
	}

	public void reportShow(String sName, int mediationNetWorkType) {
		// Arming these here is what lets one click and one video completion be reported for this
		// show.
		canReportClick = true;
		canReportVideoCompleted = true;
		
		HashMap<String, Object> hashMap = getReportHasMapParam();
		
		// Prices are formatted with 8 decimals in US locale; for example 0.0012 becomes
		// "0.00120000".
		String winPrice = String.format(Locale.US, "%.8f", getAdPrice());
		String losePrice = String.format(Locale.US, "%.8f", getLosePrice());
		String losePlat = getLosePlat() + "";

		winPriceMap.put("winPrice", winPrice);
		winPriceMap.put("losePrice", losePrice);
		winPriceMap.put("losePlat", losePlat);

		String param = getReportParam() + AdsReporter.getInstance().getGameValueParam(adzConfig.adzCode);
		int upType = 3;// show
		param += "&upType=" + upType + "&winPrice=" + winPrice + "&losePrice=" + losePrice + "&losePlat=" + losePlat;

		reportSever(param);

		hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
		hashMap.putAll(winPriceMap);

		reportEventSever(hashMap,3);

		// Read after winPriceMap is filled, so a bidding adapter uses this show's win price.
		double showPrice = getShowPrice();

		AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,showPrice);

		//for adv
		if (isCanReportWFUserValueGroup() || isBidding()) {
			saveUserValueGroupPrice(showPrice);
		}

		// Revenue is reported only for cache requests (the default). The price reports need a
		// positive price, while the purchase report is sent even at price 0.
		if (isCacheRequest()) {
			reportAdvAppPurchase(showPrice);
			if (showPrice > 0) {
				reportAdvShowPrice(showPrice);

				// Micro units as a string; for example 0.5 becomes "500000.0".
				reportUnionAdvPrice(showPrice * 1000000 + "");
			}
		}

		// A literal type 1 here (and in reportClick) advances the inters_show_level counter.
		if (adzConfig.adzType == 1) {
			handleAdsLevel(AppContext.getContext(), "inters_show_level");
		}

		if(adzConfig.adzType != AdConfigParser.ADS_TYPE_BANNER){
			// Interstitials and zones whose code starts with SPLASH2 send insert_show; other
			// non-banner types send the generic show event, and banners send neither.
			if (adzConfig.adzType == AdConfigParser.ADS_TYPE_INTERS ||
					!TextUtils.isEmpty(adzConfig.adzCode) && adzConfig.adzCode.startsWith("SPLASH2") ){
				adsOnInsertShowNewEvent();
			}else{
				adsOnAdShowNewEvent();
			}

		}
	}

	/**
	 * While bidding, the show price is the parsed winPrice when it is positive, otherwise 0.
	 * Otherwise it is getAdPrice clamped at 0. For example, winPrice "0.00300000" gives 0.003.
	 */
	private double getShowPrice(){
		double showPrice = 0;
		if(isBidding()){
			if(winPriceMap.containsKey("winPrice")){
				double winPrice = com.common.common.utils.ConfigParser.getDouble(winPriceMap.get("winPrice"));
				if(winPrice > 0){
					showPrice = winPrice;
				}
			}
		}else{
			showPrice = getAdPrice();
			if(showPrice <= 0){
				showPrice = 0;
			}
		}

		return showPrice;
	}

	private void reportSever(String param) {
		AdsReporter.getInstance().reportSever(param);
	}
	
	/**
	 * Adds upType to the caller's map, which changes it. Shows (type 3) go through the real-time
	 * channel and every other type is queued through reportEventSever.
	 */
	private void reportEventSever(HashMap<String, Object> param, int type) {
		param.put("upType",type);
		if(type == 3){
		    AdsUpReporter.getInstance().reportEventSeverRealTime(param);
		}else {
		    AdsUpReporter.getInstance().reportEventSever(param);
		}
	}

	/**
	 * report price
	 */
	private void reportAdvShowPrice(double showPrice) {
		// Converts to micro units before reporting; 0.5 is sent as "500000.0" with priceType 1.
		String price = "" + showPrice * 1000000;
		reportAdvPrice(price, 1);
	}

	/**
	 * Sends upType 22 with the price string and type in the query, and the price parsed back to a
	 * double in the map.
	 */
	public void reportAdvPrice(final String showPrice, final int type) {
		String param = getReportParam();
		param += "&showPrice=" + showPrice + "&priceType=" + type;
		param += "&upType=" + 22 + AdsReporter.getInstance().getGameValueParam(adzConfig.adzCode);

		LogUtil.LogE("DAUAdsAdapter reportPrice : " + param);
		this.reportSever(param);

		HashMap<String, Object> hashMap = getReportHasMapParam();
		hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
		hashMap.put("showPrice", com.common.common.utils.ConfigParser.getDouble(showPrice));
		hashMap.put("priceType",type);
		reportEventSever(hashMap,22);
	}

	/**
	 * report ad revenue as purchase
	 */
	private void reportAdvAppPurchase(double showPrice){
		// Passed as the currency value of the purchase record.
		String currency = "DBT";
		AdmobPurchaseReporter.PurchaseInfo purchaseInfo = new AdmobPurchaseReporter.PurchaseInfo(showPrice,
				adPlatConfig.platId, adzConfig.adzCode, currency);

		// Precision type 2 for waterfall prices and 3 when bidding; the platform rate and the raw
		// creativeId travel with it.
		int pricePrecisionType = 2;

		if(isBidding()){
			pricePrecisionType = 3;
		}

		purchaseInfo.setPrecisionType(pricePrecisionType);
		purchaseInfo.setRate(adPlatConfig.rate);
		purchaseInfo.setCreativeId(creativeId);
		AdmobPurchaseReporter.getInstance().reportAdvAppPurchase(purchaseInfo);
	}

	public void saveUserValueGroupPrice(double showPrice) {
		// Stored per ad type, so shows of every platform in the same type share one bucket.
		EcpmCalculator.getInstance().saveEcpmValue(adzConfig.adzType, showPrice);
	}

	public void setReaAdListener(AdListener2 adListener) {
		this.mReaAdListener = adListener;
	}

	public void setBannerReadAdListener(BannerAdListener2 bannerReadAdListener){
		this.readBannerAdListener = bannerReadAdListener;
	}

	public void setRotaRequestTime() {
		startRotaRequestTime = System.currentTimeMillis();
	}

	/**
	 * Cancels a pending timeout. If it is not called once the request ends, the timer still fires
	 * later and runs the failure path.
	 */
	public void stopTimer() {
		if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
			reqTimeListenerTimer = null;
		}
	}
	public void startTimer(int time){
		// A negative delay is only logged and no timer starts. A delay of 0 makes the timeout fire
		// at once.
		if(time < 0){
			LogUtil.LogE("startTimer time < 0");
			return;
		}

		// Clears every one-shot flag so no report from an earlier ad can fire for this new
		// request.
		canReportClick = false;
		canReportVideoCompleted = false;
		canReportRequestError = false;
		canReportShowError = false;

		// Only one timeout may be pending: any earlier scheduler is shut down before a new one is
		// created.
		if (reqTimeListenerTimer != null) {
			reqTimeListenerTimer.shutdownNow();
			reqTimeListenerTimer = null;
		}
		reqTimeListenerTimer = Executors.newScheduledThreadPool(1);
		reqTimeListenerTimer.schedule(new Runnable() {
			@Override
			public void run() {
				isTimeOut = true;
				// The task reports upType 10 and the union timeout, then runs the subclass failure
				// and timeout hooks, all on the scheduler thread.
				reportTimeOutFail();
				notifyRequestAdFail("requestTimeOut");
				requestTimeOut();
			}
		}, time, TimeUnit.MILLISECONDS);
	}

	/**
	 * start request timer with reqOutTime
	 */
	public void startTimer(){
		startTimer(reqOutTime);
	}
	//requestTimeOut
	public void reportTimeOutFail() {
		String param = getReportParam();
		int upType = 10;
		param += "&upType=" + upType;
		reportSever(param);

		HashMap<String, Object> hashMap = getReportHasMapParam();
		reportEventSever(hashMap,10);

		reportUnionRequestTimeout();
	}

	/**
	 * report click
	 */
	public void reportClick() {
		// A click that arrives without an armed show is logged only as event 3 with reClick=1;
		// nothing goes to the server.
		if (!canReportClick){
			adsOnNewEvent(3, 1);
			return;
		}
		HashMap<String, Object> hashMap = getReportHasMapParam();
		canReportClick = false;

		String bannerPos = "";
		// Banners (type 0) add the subclass click position to both channels.
		if (adzConfig.adzType == 0) {
			bannerPos = "&pos=" + getBannerClickPos();
			hashMap.put("pos",getBannerClickPos());
		}

		String param = getReportParam() + AdsReporter.getInstance().getGameParam();
		int upType = 4;// click
		param = param + "&upType=" + upType + bannerPos;
		reportSever(param);

		hashMap.putAll(AdsUpReporter.getInstance().getGameParam());
		reportEventSever(hashMap,4);
		adsOnNewEvent(3);
		if (adzConfig.adzType == 1) {
			handleAdsLevel(AppContext.getContext(),"inters_click_level");
		}
	}

	/**
	 * report click ad
	 */
	public void reportClickAd() {
		// Code 3 reaches the counters only once per show, because a show arms
		// isCanAddNumClickCount and this call consumes it.
		setNumCount(3);
		
		if(mReaAdListener != null){
			mReaAdListener.ClickCallBack();
		}
		
		reportUnionClick();
		if (!canReportData) {
			return;
		}
		reportClick();
	}

	/**
	 * report video complete
	 */
	public void reportVideoCompletedAd() {
		reportUnionCompleted();
		if (!canReportData) {
			return;
		}
		reportVideoComplete();
	}

	/**
	 * report video complete
	 */
	public void reportVideoComplete() {
		// At most one completion per show: reportShow arms the flag and this consumes it.
		if (!canReportVideoCompleted) {
			return;
		}
		canReportVideoCompleted = false;

		String param = getReportParam() + AdsReporter.getInstance().getGameParam();
		int upType = 16;// video complete
		param = param + "&upType=" + upType;

		LogUtil.LogD("reportVideoComplete CompleteType : &upType=16");
		reportSever(param);

		HashMap<String, Object> hashMap = getReportHasMapParam();
		hashMap.putAll(AdsUpReporter.getInstance().getGameParam());
		reportEventSever(hashMap,16);
		adsOnNewEvent(5);

		// Type 4 completions advance the video_click_level counter.
		if (adzConfig.adzType == 4) {
			handleAdsLevel(AppContext.getContext(), "video_click_level");
		}
	}


	/**
	 * Report intersClose
	 */
	public void reportIntersClose(int itstCloseTime) {
		// Sends upType 13 with the close time, in the caller's unit, on both channels.
		if (!canReportData)
			return;

		String param = getReportParam();
		int upType = 13;
		param = param + "&upType=" + upType + "&itstCloseTime=" + itstCloseTime;
		reportSever(param);

		HashMap<String, Object> hashMap = getReportHasMapParam();
		hashMap.put("itstCloseTime",itstCloseTime);
		reportEventSever(hashMap,13);
	}

	public double getAdPercent() {
		return adPlatConfig.percent;
	}

	public Double getShowNumPercent() {
		return 0.0;
	}

	/**
	 * Priority sort
	 */
	public double getAdPriorityPercent() {
		// Ranks by (percent + priority) * 100 plus a tiny platId fraction that separates platforms
		// with equal scores. For example, percent 0.3, priority 2 and platId 101 give 230.000101.
		AdPlatConfig adPlatConfig = this.adPlatConfig;
		int priority = adPlatConfig.priority;
		double per = adPlatConfig.percent;
		double platIdPer = adPlatConfig.platId / 1000000.0;
		double priorityPercent = (per + priority) * 100;
		return priorityPercent + platIdPer;
	}

	public int getAdPriority() {
		return adPlatConfig.priority;
	}

	/**
	 * Looping time configuration
	 */
	public int getRotaTimeOut() {//Looping time configuration
		// The subclass value is compared raw with rotaTimeout and, if it is larger, returned as
		// is; otherwise rotaTimeout is multiplied by 1000. With the default 0 and rotaTimeout 5
		// the result is 5000, and a custom 3000 against rotaTimeout 5 returns 3000.
		int timeOut;

		int costomSkipOutTime = getCostomSkipOutTime();
		if(costomSkipOutTime > adPlatConfig.rotaTimeout){
			timeOut = costomSkipOutTime;
		}else{
			timeOut = (int) (adPlatConfig.rotaTimeout * 1000);
		}
		return timeOut;
	}

	public int getCostomSkipOutTime(){
		return 0;
	}

	public int getShowOutTime() {
		// AdsUtil derives the show timeout from the platform's showOutTime.
		return AdsUtil.getInstance().getShowOutTime(adPlatConfig.showOutTime);
	}

	public void setStateStart() {
		mState = STATE_START;
	}
	
	public int getState(){
		return mState;
	}

	public void setReqOutTime(int outTime) {
		reqOutTime = outTime;
	}

	public int getReqOutTime(){
		return reqOutTime;
	}

	public int getAdGroupId() {
		return adPlatConfig.groupId;
	}

	public int getAdPlatId() {
		return adPlatConfig.platId;
	}
	
    public boolean getStateStart() {
        return (mState == STATE_START);
    }
    
    public boolean getStateSuccess() {
        return (mState == STATE_SUCCESS);
    }
    
    public boolean getStateRequest() {
        return (mState == STATE_REQUEST);
    }

	public boolean isCacheRequest() {
		return true;
	}

	public boolean isCanReportWFUserValueGroup() {
		return true;
	}

	public static int FIRST_START = -1;

	/**
	 * Set by a show (setNumCount(2)) and consumed by the next click (setNumCount(3)), so at most
	 * one click per show is counted.
	 */
	private volatile boolean isCanAddNumClickCount = false;
	private volatile boolean isBannerShow = false;//Banner show status

	@Override
	public Object clone() {

		BaseAdsAdapter o = null;

		try {

			o = (BaseAdsAdapter) super.clone();

		} catch (CloneNotSupportedException e) {

			e.printStackTrace();

		}

		return o;

	}
	
	private void setUnityShowFlag(){
		int platId = getAdPlatId();
	      // Platform ids above 10000 are divided by 100 before comparison; for example 64201
	      // becomes 642.
	      if (platId > 10000) {

	          platId = platId / 100;

	      }
	      if (platId == 642 || platId == 244) {//Unity show flag
	          PreferenceStore.getInstance().putBoolean(UNITY_IS_SHOW_FLAG, true);
	      }
	}

	/**
	 * Count codes: 0 bid request, 1 bid win, 2 show, 3 click. With adzType 4, adzId 7 and platId
	 * 101, a show counts "7_101_2" for video, interstitial or splash zones. It also counts
	 * "4_7_101_2" when the platform's timesLimit is set and not "0,0,0,0", and "4_7_all_2" when
	 * the zone's timesLimit passes the same check.
	 */
	public void setNumCount(int num) {
		if (num == 3) {
			if (!isCanAddNumClickCount) {
				return;
			}
			isCanAddNumClickCount = false;
		}

		if (num == 2) {
			isCanAddNumClickCount = true;

			boolean isSpecialType = adzConfig.adzType == AdConfigParser.ADS_TYPE_VIDEO ||
					adzConfig.adzType == AdConfigParser.ADS_TYPE_INTERS || adzConfig.adzType == AdConfigParser.ADS_TYPE_SPLASH;
			if (isSpecialType) {
				// count only for video, interstitial and splash
				NumCountManager.getInstance().setNumCount(adzConfig.adzId + "_" + getAdPlatId() + "_" + num);
			}
		}

	    if (!TextUtils.isEmpty(adPlatConfig.timesLimit) && !TextUtils.equals(adPlatConfig.timesLimit, "0,0,0,0")) {// Media change limit
	        NumCountManager.getInstance().setNumCount(
	                adzConfig.adzType + "_" + adzConfig.adzId + "_"
	                        + getAdPlatId() + "_" + num);
	    }

	    if (!TextUtils.isEmpty(adzConfig.timesLimit) && !TextUtils.equals(adzConfig.timesLimit, "0,0,0,0")) {// Area change limit

	        NumCountManager.getInstance().setNumCount(adzConfig.adzType + "_" + adzConfig.adzId + "_" + "all" + "_" + num);
	    }
	}

	/**
	 * same adPlat limit
	 */
	public boolean canReqInterAd() {
		// Same platId_adzType_adzId key that recordAdReqInterReceiveMessage writes, checked
		// against reqInter truncated to int.
		String adzUniqueId = getAdPlatId() + "_" + adzConfig.adzType
				+ "_" + adzConfig.adzId;
		return  AdsUtil.getInstance().canReqInterAd(adzUniqueId, (int) adPlatConfig.reqInter, adzConfig.adzType);
	}

	/**
	 * four limit
	 */
	public boolean canShowFourLimit(){
		// Returns false when either config has not been set.
		if(adzConfig == null || adPlatConfig == null){
			return false;
		}
		return NumCountManager.getInstance().canReqMaxNum(adzConfig,
				adPlatConfig.timesLimit, getAdPlatId());
	}

	/**
	 * Real-time unit price of this platform
	 */
	public Double getAdPrice() {
		// While bidding, the bid price is returned even when it is 0. Otherwise a positive SDK
		// price wins over the configured platform price.
		if (isBidding()) {
			return biddingPrice;
		} else {
			double sdkPrice = getSDKPrice();
			if (sdkPrice > 0) {
				return sdkPrice;
			} else {
				return adPlatConfig.price;
			}
		}
	}

	/**
	 * price given by the ad sdk
	 */
	public double getSDKPrice() {
		return 0;
	}

	public abstract void onPause();

	public abstract void onResume();


	private volatile boolean isLoadBidBanner = false;

	private void reportBidPriceHeigh(){
		// Sent without the canReportBidding check, unlike the other bid price reports.
		String param = getReportParam();
		int upType = 15;
		param = param + "&upType=" + upType;
		reportSever(param);

		HashMap<String, Object> hashMap = getReportHasMapParam();
		reportEventSever(hashMap,15);
	}

	private void reportBidPriceRequest(){
		if(!canReportBidding){
			return;
		}
		String param = getReportParam();
		int upType = 17;
		param = param + "&upType=" + upType;
		reportSever(param);

		HashMap<String, Object> hashMap = getReportHasMapParam();
		reportEventSever(hashMap,17);
	}

	/**
	 * Reports a bid request for the platform and ad ids passed in, as a map only. The sub-platform
	 * fields are added only when both values are non-zero.
	 */
	public void reportBidPriceRequest(final int platId,final int tempAdzPlat, final String tempAdIdVals,final int isSubPlatId,final int pAdPlatId){
		if(!canReportBidding){
			return;
		}
		HashMap<String, Object> hashMap = getReportHasMapParam(platId,tempAdzPlat,tempAdIdVals);

		if (isSubPlatId != 0 && pAdPlatId != 0) {
			hashMap.put("isSubPlat",isSubPlatId);
			hashMap.put("pPlatId",pAdPlatId);
		}
		reportEventSever(hashMap,17);
	}

	private void reportBidPriceRequestFail(String failMsg){
		if(!canReportBidding){
			return;
		}

		String param = getReportParam();
		int upType = 19;
		// failMsg goes into the query string exactly as given, with no encoding in this class.
		param = param + "&upType=" + upType + "&priceError=" + failMsg;
		reportSever(param);


		HashMap<String, Object> hashMap = getReportHasMapParam();
		hashMap.put("priceError",failMsg);
		reportEventSever(hashMap,19);
	}

	private void reportBidPriceRequestSuccess(){
		if(!canReportBidding){
			return;
		}
		
		String param = getReportParam();
		int upType = 18;
		param = param + "&upType=" + upType;
		reportSever(param);

		HashMap<String, Object> hashMap = getReportHasMapParam();
		reportEventSever(hashMap,18);
	}

	public String getBannerClickPos(){
		return "";
	}

	public int getMediationType() {
		return 0;
	}
	
	/**
	 * report map for mediated adapters, null when not mediated
	 */
	private HashMap<String, Object> getReportMap() {
		int mediationType = getMediationType();
		if (mediationType > 0) {
			HashMap<String, Object> hashMap = getBaseReportParam();
			hashMap.put("mediationType",mediationType);
			return hashMap;
		}

		return null;
	}

	/**
	 * Bidding
	 */
	public void reportUnionBidWin() {
		HashMap<String, Object> hashMap = getReportMap();
		if(hashMap != null){
			reportEventSever(hashMap,15);
		}
	}

	/**
	 * union show price
	 */
	public void reportUnionAdvPrice(String showPrice) {
		HashMap<String, Object> hashMap = getReportMap();
		if(hashMap != null){
			hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
			hashMap.put("showPrice",com.common.common.utils.ConfigParser.getDouble(showPrice));
			hashMap.put("priceType",1);
			reportEventSever(hashMap,22);
		}
	}

	/**
	 * union request bidding
	 */
	public void reportUnionBidRequest() {
		HashMap<String, Object> hashMap = getReportMap();
		if(hashMap != null){
			reportEventSever(hashMap,17);
		}
	}

	/**
	 * Union bidding callback value
	 */
	public void reportUnionBidRequestSuccess(double price) {
		// Prices of 0 or below are not reported.
		if (price <= 0) {
			return;
		}
		HashMap<String, Object> hashMap = getReportMap();
		if(hashMap != null){
			reportEventSever(hashMap,18);
		}
	}

	/**
	 * union request
	 */
	public void reportUnionRequest() {
		HashMap<String, Object> hashMap = getReportMap();
		if(hashMap != null){
			// A new union request clears the union click and completion flags, so those reports
			// wait for the next union show.
			canReportUnionClick = false;
			canReportUnionCompleted = false;
			reportEventSever(hashMap,1);
		}
	}

	public void reportUnionRequestSuccess() {
		HashMap<String, Object> hashMap = getReportMap();
		if(hashMap != null){
			// Unlike reportRequest, this always measures from startRotaRequestTime, capped at 300
			// s.
			double fillTime = (System.currentTimeMillis() - startRotaRequestTime) / 1000.0;

			if (fillTime > limitTime) {
				fillTime = limitTime;
			}

			hashMap.put("fillTime",fillTime);

			reportEventSever(hashMap,2);
		}
	}

	public void reportUnionRequestTimeout() {
		HashMap<String, Object> hashMap = getReportMap();
		if(hashMap != null){
			reportEventSever(hashMap,10);
		}
	}
	public void reportUnionShow() {
		HashMap<String, Object> hashMap = getReportMap();
		if(hashMap != null){
			canReportUnionClick = true;
			canReportUnionCompleted = true;

			// Fills the same winPriceMap as reportShow. reportShowAd calls this first, so both
			// maps carry the same price strings.
			String winPrice = String.format(Locale.US, "%.8f", getAdPrice());
			String losePrice = String.format(Locale.US, "%.8f", getLosePrice());
			String losePlat = getLosePlat() + "";

			winPriceMap.put("winPrice", winPrice);
			winPriceMap.put("losePrice", losePrice);
			winPriceMap.put("losePlat", losePlat);

			hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
			hashMap.putAll(winPriceMap);

			reportEventSever(hashMap,3);
		}
	}

	public void reportUnionClick() {
		HashMap<String, Object> hashMap = getReportMap();
		if(hashMap != null){
			if (canReportUnionClick) {
				canReportUnionClick = false;
				if (adzConfig.adzType == 0) {
					hashMap.put("pos",getBannerClickPos());
				}
				hashMap.putAll(AdsUpReporter.getInstance().getGameParam());
				reportEventSever(hashMap,4);
			}
		}
	}

	public void reportUnionCompleted() {
		HashMap<String, Object> hashMap = getReportMap();
		if(hashMap != null) {
			if (canReportUnionCompleted) {
				canReportUnionCompleted = false;
				hashMap.putAll(AdsUpReporter.getInstance().getGameParam());
				reportEventSever(hashMap,16);
			}
		}
	}

	public HashMap<String, Object> getExtraReportParameter() {
		return null;
	}

	private String getCreativeId() {
		// Only platform 528 (after reducing ids above 10000 by dividing by 100) has its creative
		// id added to report maps; other platforms get "".
		if(TextUtils.isEmpty(creativeId)){//Return empty if it is empty
		    return "";
		}
        int adPlatId = getAdPlatId();
        if(adPlatId > 10000) {
            adPlatId = adPlatId/100;
        }
		if(adPlatId == 528){
			return creativeId;
			
		} else{
			return "";
		}
	}

	public void setCreativeId(String creativeId) {
		this.creativeId = creativeId;
	}

	/**
	 * Base fields first, then subclass extras, which overwrite keys they share, then creative_id
	 * when getCreativeId allows it.
	 */
	private HashMap<String, Object> getReportHasMapParam() {
		HashMap<String, Object> hashMap = getBaseReportParam();
		HashMap<String, Object> extrasParameter = getExtraReportParameter();
		if (extrasParameter != null && extrasParameter.size() > 0) {
			hashMap.putAll(extrasParameter);
		}

		String creativeId = getCreativeId();
		if (!TextUtils.isEmpty(creativeId)) {
			hashMap.put("creative_id",creativeId);
		}
		return hashMap;
	}

	/**
	 * Same fields as the base map but with the platform id and ad ids passed in; subclass extras
	 * and creative_id are not added.
	 */
	private HashMap<String, Object> getReportHasMapParam(int platId, int tempAdzPlat, String tempAdIdVals) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("adzType", adzConfig.adzType);
		hashMap.put("platformId", platId);
		hashMap.put("adzPlat", tempAdzPlat);
		hashMap.put("adIdVals", tempAdIdVals);
		hashMap.put("adzId", adzConfig.adzId);
		hashMap.put("setId", adzConfig.setId);
		hashMap.put("flowGroupId", adzConfig.flowGroupId);
		hashMap.put("rotaId", adzConfig.rotaId);
		hashMap.put("adzReserved", adzConfig.adzReserved);
		hashMap.put("setReserved", adzConfig.setReserved);
		hashMap.put("flowGroupReserved", adzConfig.flowGroupReserved);
		hashMap.put("rotaReserved", adzConfig.rotaReserved);
		hashMap.put("sdkVer", 1.95);
		hashMap.put("device_memory_size", AppUtil.getDevMemory());
		hashMap.put("day_of_week", AppUtil.getDayOfWeek());
		hashMap.put("life_first", AppUtil.isNewUser());
		hashMap.put("error_msg", ErrorReporter.getInstance().getErrorMsgJson());
		return hashMap;
	}

	private HashMap<String, Object> getBaseReportParam() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("adzType", adzConfig.adzType);
		hashMap.put("platformId", adPlatConfig.platId);
		hashMap.put("adzPlat", adPlatConfig.adzPlat);
		hashMap.put("adIdVals", adPlatConfig.adIdVals);
		hashMap.put("adzId", adzConfig.adzId);
		hashMap.put("setId", adzConfig.setId);
		hashMap.put("flowGroupId", adzConfig.flowGroupId);
		hashMap.put("rotaId", adzConfig.rotaId);
		hashMap.put("adzReserved", adzConfig.adzReserved);
		hashMap.put("setReserved", adzConfig.setReserved);
		hashMap.put("flowGroupReserved", adzConfig.flowGroupReserved);
		hashMap.put("rotaReserved", adzConfig.rotaReserved);
		hashMap.put("sdkVer", 1.95);
		hashMap.put("device_memory_size", AppUtil.getDevMemory());
		hashMap.put("day_of_week", AppUtil.getDayOfWeek());
		hashMap.put("life_first", AppUtil.isNewUser());
		hashMap.put("error_msg", ErrorReporter.getInstance().getErrorMsgJson());
		return hashMap;
	}

	/**
	 * The counter is persisted and grows by one on every call, and an event fires only at a
	 * threshold. For example, the 9th call reports nothing and the 10th reports level 4.
	 */
	private void handleAdsLevel(Context ctx, String eventKey) {
		int nums = PreferenceStore.getInstance().getInt(eventKey, 0);
		nums++;
		PreferenceStore.getInstance().putInt(eventKey, nums);
		for (int i = 0; i < ads_clcik_nums.length; i++) {
			if (nums == ads_clcik_nums[i]) {
				onEventByAdsClickNum(ctx, eventKey, ads_clcik_levels[i]);
				break;
			}
		}
	}

	/**
	 * Reports a map event under the key with the level, then the suffixed id, for example
	 * "inters_show_level_4", to both statistics sinks.
	 */
	private static void onEventByAdsClickNum(Context ctx, String key, int value) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("level", value);
		StatisticHelper.reportEventMap(key, map, 1);
		key = key + "_" + value;
		StatisticsAgent.onEventId(key);
		StatisticsEvents.recordEvent(key);
	}

	public void setNewConfig() {
		// A half-staged pair is ignored, and the live configs stay as they are.
		if (newAdzConfig != null && newAdPlatConfig != null) {
			adzConfig = newAdzConfig;
			adPlatConfig = newAdPlatConfig;

			newAdzConfig = null;
			newAdPlatConfig = null;
		}
	}

	/**
	 * Staging only: reports keep using the old configs until setNewConfig runs.
	 */
	public void reSetConfig(AdConfig2 adv, AdPlatConfig plat) {
		newAdzConfig = adv;
		newAdPlatConfig = plat;
	}

	public void setBidAdPrice(double price) {
		biddingPrice = price;
	}

	public void setIsOutPlatC2SShowAdapter(boolean isOutPlatC2SShowAdapter) {
		this.isOutPlatC2SShowAdapter = isOutPlatC2SShowAdapter;
	}

	public boolean isOutPlatC2SShowAdapter() {
		return this.isOutPlatC2SShowAdapter;
	}

	/**
	 * set bidding type
	 */
	public void setBiddingType(AdsBidType bidType) {
		this.bidType = bidType;
	}

	public AdsBidType getBiddingType() {
		return bidType;
	}

	public boolean isBidding() {
		return bidType != AdsBidType.WTF;
	}

    public boolean canShowLoad() {
        return true;
    }

    public void setFloorPrice(double price) {
        // Goes through ConfigParser.getDouble, so floorPrice holds whatever that parser returns
        // for the value.
        floorPrice = com.common.common.utils.ConfigParser.getDouble(price);
    }

	public double getLosePrice() {
		return losePrice;
	}

	public int getLosePlat() {
		return losePlat;
	}
	
	//set losing price
	public void setLosePrice(double price){
		losePrice = price;
	}
	
	//set losing platform
	public void setLosePlat(int platId){
		losePlat = platId;
	}

	public void resetBidShowNumCount() {

	}

	public void startShowAd() {

	}

	public long getShowBannerTime() {
		return showBannerTime;
	}

	public void setShowTime(long showBannerTime) {
		this.showBannerTime = showBannerTime;
	}

	public void setDefaultShowType() {
		// Clears the special show state so the next show sends no ads_ad_show_timeout event.
		reportSpecialShow = false;
		showType = 0;
	}

	public void setTimeOutShowType(){
		LogUtil.LogDByDebug("\u8bbe\u7f6e\u8d85\u65f6showType\uff1a1");
		setReportSpecialShow(1);
	}

	public void setC2SAdvanceShowType(){
		LogUtil.LogDByDebug("\u8bbe\u7f6eC2S\u63d0\u524d\u70b9\u51fb showType\uff1a2");
		setReportSpecialShow(2);
	}

	public void setHighPriceShowType(){
		LogUtil.LogDByDebug("\u8bbe\u7f6e\u9ad8\u4ef7\u4f4e\u4f18\u5148\u7ea7 showType\uff1a3");
		setReportSpecialShow(3);
	}

	/**
	 * showType accumulates: timeout (1) followed by C2S advance (2) gives 3. A high-price mark (3)
	 * is not added when showType is already 3, which includes a 3 reached as 1+2.
	 */
	private void setReportSpecialShow(int type) {
		reportSpecialShow = true;
		if (showType == 3 && type == 3) {//value = 3 only for the first time.
			return;
		}
		showType = showType + type;
	}

	private volatile boolean reportSpecialShow = false;
	private int showType = 0;// value:1 for timeout, 2 for C2S advance clicks, 3 for high price and low priority.
	
	//createeventMap
	private HashMap<String, Object> createBaseNewEvent() {
		int platformId = adPlatConfig.platId;
		int pPlatId = 0;
		HashMap<String, Object> extrasParameter = getExtraReportParameter();
		if (extrasParameter != null) {
		    if (extrasParameter.containsKey("platformId")) {
                Object platform = extrasParameter.get("platformId");
                platformId = com.common.common.utils.ConfigParser.getInt(platform, adPlatConfig.platId);
            }
            if (extrasParameter.containsKey("pPlatId")) {
                Object pPlatIdObj = extrasParameter.get("pPlatId");
                pPlatId = com.common.common.utils.ConfigParser.getInt(pPlatIdObj, 0);
            }
		}
		HashMap<String, Object> hashMap = new HashMap<>();
	    hashMap.put("appId", AdsFacade.getInstance().appId);
		hashMap.put("adzId", adzConfig.adzId);
		hashMap.put("platId", platformId);
		hashMap.put("pplatid", pPlatId);
		hashMap.put("adzCode", adzConfig.adzCode);
		hashMap.put("setId", adzConfig.setId);
		hashMap.put("flowGroupId", adzConfig.flowGroupId);
		hashMap.put("rotaId", adzConfig.rotaId);
	    return hashMap;
	}

	/**
	 * report request result value
	 *
	 */
	public void adsOnNewEvent(int eventType) {
		adsOnNewEvent(eventType, 0);
	}

	/**
	 * report request result value
	 *
	 */
	public void adsOnNewEvent(int eventType, int reClick) {
		// Only event types 3, 4 and 5 are sent; any other value returns without logging.
		if (eventType != 3
				&& eventType != 4 &&
				eventType != 5) {
			return;
		}

		HashMap<String, Object> hashMap = createBaseNewEvent();
		hashMap.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);

		// Clicks add reClick, the raw creativeId and game value params; types 4 and 5 add the
		// default statistic params instead.
		if (eventType == 3) {
			hashMap.put("reClick",reClick);
			hashMap.put("creative_id", creativeId);
			LogUtil.LogD("dbt_ad_click creativeId : " + creativeId);
			hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
		} else {
			hashMap.putAll(StatisticFilter.getInstance().buildDefaultParams());
		}


		// The event name is AdEventNames.EVENT_NAMES[eventType], so the type must be a valid index
		// into that array.
		EventReporter.logEventWithParams(AdEventNames.EVENT_NAMES[eventType], hashMap, 1, 4);
	}

	public void setLoadBidBanner(boolean loadBidBanner) {
		isLoadBidBanner = loadBidBanner;
	}

	public boolean isLoadBidBanner() {
		return isLoadBidBanner;
	}

	//report request fail
	public void adsOnNewEventError(int eventNameRequest, int errorCode, String errorMsg) {
		// Request failures (event 6) are sampled; other error events are sent every time.
		if (eventNameRequest == 6) {
			if (!StatisticFilter.getInstance().isAdReportSampled()) {// report sampling
				return;
			}
		}
		HashMap<String, Object> hashMap = createBaseNewEvent();
		hashMap.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
		hashMap.put("adzErrorCode", errorCode);
		hashMap.put("adzErrorMsg", errorMsg);
		hashMap.putAll(StatisticFilter.getInstance().buildDefaultParams());
		EventReporter.logEventWithParams(AdEventNames.EVENT_NAMES[eventNameRequest], hashMap, 1, 4);
	}

	private void adsOnAdTimeOutShowNewEvent(){
		// Sends the accumulated showType with zone type, creative id and game value params.
		LogUtil.LogDByDebug("\u4e0a\u62a5\u7279\u6b8a\u5c55\u793a\u4e8b\u4ef6 ads_ad_show_timeout showType\uff1a" + showType);
		HashMap<String, Object> hashMap = createBaseNewEvent();
		hashMap.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
		hashMap.put("adz_type", adzConfig.adzType);
		hashMap.put("creative_id", creativeId);
		hashMap.put("show_type", showType);
		LogUtil.LogD("ads_ad_show_timeout creativeId : " + creativeId);
		hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
		EventReporter.logEventWithParams("ads_ad_show_timeout", hashMap, 1, 4);
	}

	private void adsOnAdShowNewEvent(){
		HashMap<String, Object> hashMap = createBaseNewEvent();
		hashMap.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
		hashMap.put("adz_type", adzConfig.adzType);
		hashMap.put("creative_id", creativeId);
		LogUtil.LogD("dbt_ad_show creativeId : " + creativeId);
		hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
		// Generic show event, name index 2, for shows that are neither banners nor
		// interstitial-style.
		EventReporter.logEventWithParams(AdEventNames.EVENT_NAMES[2], hashMap, 1, 4);
	}

	private void adsOnInsertShowNewEvent() {
		HashMap<String, Object> hashMap = createBaseNewEvent();

		if(!TextUtils.isEmpty(AdsFacade.getInstance().mInterName)) {
			hashMap.put("inter_name", AdsFacade.getInstance().mInterName);
		}
		int difficulty = StatisticFilter.getInstance().getDifficulty();
		// A difficulty of -1 means none is set, and the field is left out.
		if(difficulty != -1){
			hashMap.put("mode_difficulty", difficulty);
		}
		hashMap.put("creative_id", creativeId);
		LogUtil.LogD("insert_show creativeId : " + creativeId);
		hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
		EventReporter.logEventWithParams("insert_show", hashMap, 1, 4);
	}

	public void adsOnInsertCloseNewEvent(){
		// Unlike insert_show, the close event is checked against canReportData.
		if (!canReportData){
			return;
		}
		HashMap<String, Object> hashMap = createBaseNewEvent();
		int difficulty = StatisticFilter.getInstance().getDifficulty();
		if(difficulty != -1){
			hashMap.put("mode_difficulty", difficulty);
		}
		if(!TextUtils.isEmpty(AdsFacade.getInstance().mInterName)) {
			hashMap.put("inter_name", AdsFacade.getInstance().mInterName);
		}
		hashMap.putAll(AdsUpReporter.getInstance().getGameParam(adzConfig.adzCode));
		EventReporter.logEventWithParams("insert_close", hashMap, 1, 4);
	}

	public interface AdListener2 {//listener recall
		/**
		 * Takes a boxed Boolean; this class passes true on fill and false on each request failure.
		 */
		void ReqCallBack(Boolean success);//request result callback
		void ShowCallBack();//show callback
		void ClickCallBack();//click callback
	}

	public interface BannerAdListener2{
		void BannerReqCallBack(boolean reqSuccess);
		void BannerShowCallBack();//show callback
	}
}
