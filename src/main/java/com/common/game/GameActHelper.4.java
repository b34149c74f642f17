package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import bridge.GivenGiftBridge;
import bridge.MessageBridge;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppContext;
import com.common.common.AppType;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.net.DomainHostManager;
import com.common.common.net.NetworkUtil;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.DecodeUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger2;
import com.common.common.utils.NotchUtils;
import com.common.common.utils.PreferenceStore;
import com.common.common.utils.ScreenUtils;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permission.PermissionHelper;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig{
	public static final String TAG = "COM-" + GameActHelper.class.getName();
	public static int orientation = Configuration.ORIENTATION_PORTRAIT;

	private static boolean getOnlineOsCountryCodeIng = false;
	
	public static int getServerTimeZoneStatic() {
		Logger2.d(TAG, "getServerTimeZoneStatic");
		String mobileImsi = AppUtils.getDeviceId();
		int utc = 99;
		if(!TextUtils.isEmpty(mobileImsi)) {
			utc = ConfigParser.parseInt(mobileImsi.replace("+", ""), 99);
		}
		return utc;
	}
	
	public static long getServerTimeByServerTimeZoneStatic() {
		long serverTime = app.config.OnlineConfig.getUpdateTime();
        String serverTimeZone = app.config.OnlineConfig.getInstance().getStringValue();
        UserApp.LogD(TAG, "serverTime:" + serverTime + ",serverTimeZone:" + serverTimeZone);
		if (serverTimeZone == null || serverTime == 0) {
			serverTimeZone = "+00:00";
			serverTime = 0;
		} else {
			String regEx = "(\\+|-)\\d{2}:\\d{2}";
	        Pattern p = Pattern.compile(regEx);
	        Matcher m = p.matcher(serverTimeZone);
	        if (m.find()) {
	        	serverTimeZone = m.group();
	            UserApp.LogD(TAG, "serverTimeZone:" + serverTimeZone);
	        } else {
	        	serverTimeZone = "+00:00";
	        	serverTime = 0;
	        }
		}
		String positiveNegative = serverTimeZone.substring(0, 1);
		String hourGap = serverTimeZone.substring(1, 3);
		String minuteGap = serverTimeZone.substring(4);
		float gapHour = ConfigParser.parseInt(hourGap, 0) + ConfigParser.parseInt(minuteGap, 0)/60f;
		UserApp.LogD(TAG, "serverTimeZone:" + serverTimeZone + ",gapHour:" + gapHour);
		if("+".equals(positiveNegative)) {
			serverTime = serverTime + (long)(gapHour * 60 * 60 * 1000);
		} else if("-".equals(positiveNegative)) {
			serverTime = serverTime - (long)(gapHour * 60 * 60 * 1000);
		}
		Logger2.d(TAG, "getServerTimeByServerTimeZoneStatic---serverTime:" + serverTime);
		return serverTime;
	}

	public static float getServerTimeZoneFloatStatic() {
		String serverTimeZone = app.config.OnlineConfig.getInstance().getStringValue();
		UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---serverTimeZone:" + serverTimeZone);
		if (serverTimeZone == null) {
			serverTimeZone = "+00:00";
		} else {
			String regEx = "(\\+|-)\\d{2}:\\d{2}";
	        Pattern p = Pattern.compile(regEx);
	        Matcher m = p.matcher(serverTimeZone);
	        if (m.find()) {
	        	serverTimeZone = m.group();
	            UserApp.LogD(TAG, "serverTimeZone:" + serverTimeZone);
	        } else {
	        	serverTimeZone = "+00:00";
	        }
		}
		String positiveNegative = serverTimeZone.substring(0, 1);
		String hourGap = serverTimeZone.substring(1, 3);
		String minuteGap = serverTimeZone.substring(4);
		float gapHour = ConfigParser.parseInt(hourGap, 0) + ConfigParser.parseInt(minuteGap, 0)/60f;
		if("-".equals(positiveNegative)) {
			gapHour = -1f * gapHour;
		}
		UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---gapHour:" + gapHour);
		return gapHour;
	}

	public static byte[] getMessageStatic(int length) {
		Logger2.d(TAG, "getMessageStatic length = " + length);
		return MessageBridge.getMessage(length);
	}
	
	public static long getServerTimeStatic() {
		Logger2.d(TAG, "getServerTimeStatic");
		return AppUtils.getServerTime();
	}
	
	@JavascriptInterface
	public static int getPublishCountryCode() {
		Logger2.d(TAG, "getPublishCountryCode");
		return getAppLocal();
	}
	
	@JavascriptInterface
	public static String getOsCountryCode() {
		Logger2.d(TAG, "getOsCountryCode");
		return UserApp.getOsCountryCode(UserApp.curApp());
	}
	
	@JavascriptInterface
	@Deprecated
	public static String getOsLanguage() {
		Logger2.d(TAG, "getOsLanguage");
		return UserApp.getOsLanguage(UserApp.curApp());
	}
	
	@JavascriptInterface
	public static String getPhoneInfo() {
		Logger2.d(TAG, "getPhoneInfo");
		return UserApp.getPhoneInfo();
	}
	
	public static String getMode() {
		UserApp.LogD(TAG, "getMode");
		return UserApp.getMode();
	}

	public static String getPayVarStatic() {
		Logger2.d(TAG, "getPayVarStatic");
		return PayManagerTemplate.getPayVarStatic();
	}
	
	public static int getPayStatusStatic() {
		Logger2.d(TAG, "getPayStatusStatic");
		return PayManagerTemplate.getPayStatusStatic();
	}
	public static String getPlatKeyStatic() {
		Logger2.d(TAG, "getPlatKeyStatic");
		return PayManagerTemplate.getPlatKeyStatic();
	}
	
	@Deprecated
	public static int getMarketTypeStatic() {
		Logger2.w(TAG, "getMarketTypeStatic deprecated");
		return 0;
	}
		
	public static int getOrganicInstallStatic() {
		Logger2.d(TAG, "getOrganicInstallStatic");
		String afstate = PreferenceStore.getInstance().getString("AF_STATUS", "");
		int status = 1;
		if(TextUtils.isEmpty(afstate)) {
			// -1: AppsFlyer present but no status yet, 2: AppsFlyer not integrated
			try {
				Class.forName("com.common.third.manager.AppsFlyerManagerImp");
				status = -1;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				status = 2;
			}
		} else {
			if("Organic".equalsIgnoreCase(afstate)) {
				status = 0;
			} else {
				status = 1;
			}
		}
		Logger2.d(TAG, "getOrganicInstallStatic---status:" + status);
		return status;
	}

	public static String getProductInfoStatic(String productID) {
		Logger2.d(TAG, "getProductInfoStatic---sku:" + productID);
		return PayManagerTemplate.getProductInfoStatic(productID);
	}

	public static String getProductNameStatic(String productID) {
		Logger2.d(TAG, "getProductNameStatic---productID:" + productID);
		return PayManagerTemplate.getProductNameStatic(productID);
	}

	public static int getServerStatusStatic(final String orderID) {
		Logger2.d(TAG, "getServerStatusStatic---orderID:" + orderID);
		return PayManagerTemplate.getServerStatusStatic(orderID);
	}

	public static void getRefundProductStatic() {
		Logger2.d(TAG, "getRefundProductStatic");
		PayManagerTemplate.getRefundProductStatic();
	}

	public static int getSDAvailableSizeStatic() {
		Logger2.d(TAG, "getSDAvailableSizeStatic");
		if(isAvailable()) {
			File file = UserApp.curApp().getExternalFilesDir(null);
			if(file != null) {
				return getAvailableSize(file.getPath());
			}
		} else {
			return getAvailableSize(Environment.getDataDirectory().getPath());
		}
		return 0;
	}
	
	@JavascriptInterface
	public static String getNetworkTypeStatic() {
		Logger2.d(TAG, "getNetworkTypeStatic");
		String networktype = NetworkUtil.getNetworkType((Activity)AppContext.getInstance().getContext());
		return networktype;
	}

	public static int getNetworkingStateStatic() {
		Logger2.d(TAG, "getNetworkingStateStatic");
		if (NetworkUtil.isNetworkAvailable(AppContext.getInstance().getContext())) {
			return 1;
		}
		return 0;
	}

	public static void getQryGivenGiftStatic() {
		Logger2.d(TAG, "getQryGivenGiftStatic");
		GivenGiftBridge.queryGivenGift(new GetGivenGiftCallback() {
			@Override
			public void onGivenGiftCallback(List<Map<String, String>> result) {
				Logger2.d(TAG, "getQryGivenGift result = " + result);
				GameCallback.onQryGivenGiftResult(result);
			}
		});
	}
	
	@Deprecated
	public static String getPrivacyPolicyUrlStatic() {
		Logger2.d(TAG, "getPrivacyPolicyUrlStatic");
		String marketString = UserApp.getAppChannelStatic();
		if (marketString.contains("google")) {
			return ConstantsLoader.getAdsString("PrivacyPolicyUrl", "");
		} else {
			final String filename = "PrivacyPolicyUrl";
			UserApp.LogD(filename);
			return "file:///android_asset/privacy.html";
		}
	}

	public static String getShiLingTiShiStatic() {
		return getShilingtishi(1);
	}
	
	public static int getScreenBrightness() {
		Logger2.d(TAG, "getScreenBrightness");
		Context context = AppContext.getInstance().getContext();
		if (context == null) {
			return 50;
		}
		int brightness = ScreenUtils.getBrightness((Activity) context);
		return brightness;
	}
	
	public static int getNotchHeightStatic() {
		String tag = TAG;
		UserApp.LogD(tag, "getNotchHeightStatic");
		int notchHeight = NotchUtils.getInstance(AppContext.getInstance().getContext()).getNotchHeight();
		UserApp.LogD(tag, "游戏调用，获取刘海屏高度:" + notchHeight);
		
		int statusBarStatus = ConstantsLoader.getAdsInt("StatusBarStatus", 0);
		if (statusBarStatus == 1) {
			UserApp.LogD(tag, "statusBarStatus:" + statusBarStatus);
			int statusBarHeight = OnlineConfig.getStatusBarHeight(AppContext.getInstance().getContext());
			UserApp.LogD(tag, "statusBarHeight:" + statusBarHeight);
			if (notchHeight > 0) {
				int h1 = statusBarHeight;
				int h2 = notchHeight;
				notchHeight = Math.max(h1, h2);
			}
		}
		UserApp.LogD(tag, "游戏调用，获取最终刘海屏高度:" + notchHeight);
		return notchHeight;
	}

	public static String getNotchInfoStatic() {
		String tag = TAG;
		Logger2.d(tag, "getNotchInfoStatic");
		String result = NotchUtils.getInstance(AppContext.getInstance().getContext()).getNotchInfo();
		Logger2.d(tag, "getNotchInfoStatic---result:" + result);
		return result;
	}

	public static int getPhotoCameraAuthorizationStateStatic(int type) {
		String tag = TAG;
		Logger2.d(tag, "getPhotoCameraAuthorizationStateStatic---type" + type);
		int result = 0;
		Activity act = ActivityHost.getInstance().getHost().getAct();
		if(type == 1) {
			boolean isGranted = PermissionHelper.isPhotoPermissionGranted(act, 9911);
			if(isGranted) {
				result = 1;
			}
		} else if(type == 2) {
			boolean isGranted = PermissionHelper.isCameraPermissionGranted(act, 9912);
			if(isGranted) {
				result = 1;
			}
		}
		Logger2.d(tag, "getPhotoCameraAuthorizationStateStatic---result:" + result);
		return result;
	}

	public static String getMacAdress() {
		Logger2.d(TAG, "getMacAdress");
		return UserApp.getLocalMacAddress(AppContext.getInstance().getContext());
	}

	public static String getMarketShareUrl() {
		Logger2.d(TAG, "getMarketShareUrl");
		UserApp app = UserApp.curApp();
		String prefix = "";
		if (app == null) {
			return "";
		}
		String shareUrl = app.config.OnlineConfig.getParam("ShareUrl");
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = ConstantsLoader.getAdsString("ShareUrl", null);
		}
		if (TextUtils.isEmpty(shareUrl)) {
			if (!UserApp.curApp().getAppChannel().contains("google")
					&& !UserApp.getAppChannelStatic().contains("oppo_foreign")) {
				try {
					prefix = new String(DecodeUtils.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareUrl = prefix + UserApp.curApp().getPackageName();
			} else {
				try {
					prefix = new String(DecodeUtils.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareUrl = prefix + UserApp.curApp().getPackageName();
			}
		}
		UserApp.LogD(TAG, "游戏调用获取分享URL" + shareUrl);
		return shareUrl;
	}

	public static String getOnlineConfigParams(String key) {
		Logger2.d(TAG, "getOnlineConfigParams param = " + key);
		app.config.OnlineConfig.getInstance().setSource(key);
		return OnlineConfig.getOnlineConfigParams(key);
	}

	public static String getOnlineConfigParamsByAppVer(String key) {
		Logger2.d(TAG, "getOnlineConfigParamsByAppVer param = " + key);
		app.config.OnlineConfig.getInstance().setSource(key);
		return OnlineConfig.getOnlineConfigParamsByAppVer(key);
	}

	public static void getOnlineOsCountryCode() {
		Logger2.d(TAG, "getOnlineOsCountryCode");
		if (!getOnlineOsCountryCodeIng) {
			DevicesUtils.requestIsoCountryCode(new DevicesUtils.IsoCountryCodeCallback() {
				@Override
				public void onIsoCountryCodeResult(String result) {
					Logger2.d(GameActHelper.TAG, "getOnlineOsCountryCode---onIsoCountryCodeResult---result:" + result);
					GameCallback.onOsCountryCodeResult(result);
					GameActHelper.getOnlineOsCountryCodeIng = false;
				}
			});
		}
		getOnlineOsCountryCodeIng = true;
	}

	public static String getOnlineParamHashCode() {
		String hashCode = app.config.OnlineConfig.getVersion();
		Logger2.d(TAG, "getOnlineParamHashCode = " + hashCode);
		return hashCode;
	}

	public static String getOsVersion() {
		UserApp.LogD(TAG, "getOsVersion");
		return UserApp.getOsVersion();
	}

	@JavascriptInterface
	public static String getPackageName() {
		Logger2.d(TAG, "getPackageName");
		return UserApp.curApp().getPackageName();
	}

	public static String getPolicyUrl(Context context) {
		Logger2.d(TAG, "getPolicyUrl");
		String policyUrl = OnlineConfig.getOnlineConfigParams(context, "PolicyUrl");
		if (TextUtils.isEmpty(policyUrl)) {
			if ("zh_CN".equals(UserApp.getAppLanguage(context))) {
				policyUrl = DomainHostManager.getInstance().getBizDomain("dads")
						+ "/app/xieyi/common/index_cn.html";
			} else {
				policyUrl = DomainHostManager.getInstance().getBizDomain("dads")
						+ "/app/xieyi/common/index_en.html";
			}
		}
		return policyUrl;
	}

	public static String getPreviousVersion() {
		Logger2.d(TAG, "getPreviousVersion");
		String versionName = UserApp.getVersionName(UserApp.curApp());
		String previousVersion = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
		String lastVersion = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");
		if (TextUtils.isEmpty(lastVersion)) {
			UserApp.curApp().setSharePrefParamValue("lastVerSp", versionName);
			lastVersion = versionName;
		}
		if (!lastVersion.equals(versionName)) {
			UserApp.curApp().setSharePrefParamValue("previVerSp", lastVersion);
			UserApp.curApp().setSharePrefParamValue("lastVerSp", versionName);
			previousVersion = lastVersion;
		}
		UserApp.LogD("获取上一版本号getPreviousVersion:" + previousVersion);
		return previousVersion;
	}

	public static int getRemoveAdsState() {
		Logger2.d(TAG, "getRemoveAdsState");
		return AdsManagerHelper.getInstance().getRemoveAdsState();
	}

	public static int getRemoveVideoAdsState() {
		UserApp.LogD(TAG, "getRemoveVideoAdsState");
		return AdsManagerHelper.getInstance().getRemoveVideoAds();
	}

	public static int getScreenHeight() {
		Logger2.d(TAG, "getScreenHeight");
		Activity activity = (Activity) AppContext.getInstance().getContext();
		int screenHeight = OnlineConfig.getScreenHeight(activity);
		GameHostAct gameHostAct = (GameHostAct) ActivityHost.getInstance().getHost();
		if (activity == ActivityHost.getInstance().getHost().getAct()) {
			if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
				int width = gameHostAct.getGameGLSurfaceView().getWidth();
				int height = gameHostAct.getGameGLSurfaceView().getHeight();
				if (width != 0 && height != 0) {
					screenHeight = (orientation == 2 ? height < width : height > width) ? height : width;
				}
				UserApp.LogD("GameActHelper getCocosGameWidth:" + screenHeight);
			} else if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
				int width = gameHostAct.getUnityFrameLayout().getWidth();
				int height = gameHostAct.getUnityFrameLayout().getHeight();
				if (width != 0 && height != 0) {
					screenHeight = (orientation == 2 ? height < width : height > width) ? height : width;
				}
				UserApp.LogD("GameActHelper getUnityGameWidth:" + screenHeight);
			}
		}
		return screenHeight;
	}

	public static int getScreenWidth() {
		Logger2.d(TAG, "getScreenWidth");
		Activity activity = (Activity) AppContext.getInstance().getContext();
		int screenWidth = OnlineConfig.getScreenWidth(activity);
		GameHostAct gameHostAct = (GameHostAct) ActivityHost.getInstance().getHost();
		if (activity == ActivityHost.getInstance().getHost().getAct()) {
			if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
				int width = gameHostAct.getGameGLSurfaceView().getWidth();
				int height = gameHostAct.getGameGLSurfaceView().getHeight();
				if (width != 0 && height != 0) {
					screenWidth = (orientation == 2 ? height > width : height < width) ? height : width;
				}
				UserApp.LogD("GameActHelper getCocosGameWidth:" + screenWidth);
			} else if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
				int width = gameHostAct.getUnityFrameLayout().getWidth();
				int height = gameHostAct.getUnityFrameLayout().getHeight();
				if (width != 0 && height != 0) {
					screenWidth = (orientation == 2 ? height > width : height < width) ? height : width;
				}
				UserApp.LogD("GameActHelper getUnityGameWidth:" + screenWidth);
			}
		}
		return screenWidth;
	}

	public static int getShareMode() {
		Logger2.d(TAG, "getShareMode");
		int shareMode = ConstantsLoader.getAdsInt("ShareMode", 2);
		return shareMode != 0 ? shareMode : 2;
	}

	@JavascriptInterface
	public static String getShareUrl() {
		Logger2.d(TAG, "getShareUrl");
		UserApp app = UserApp.curApp();
		String prefix = "";
		if (app == null) {
			return "";
		}
		String shareUrl = app.config.OnlineConfig.getParam("ShareUrl");
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = ConstantsLoader.getAdsString("ShareUrl", null);
		}
		if (TextUtils.isEmpty(shareUrl)) {
			if (!UserApp.curApp().getAppChannel().contains("google")
					&& !UserApp.getAppChannelStatic().contains("oppo_foreign")) {
				try {
					prefix = new String(DecodeUtils.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareUrl = prefix + UserApp.curApp().getPackageName();
			} else {
				try {
					prefix = new String(DecodeUtils.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareUrl = prefix + UserApp.curApp().getPackageName();
			}
		}
		return shareUrl;
	}
}
