package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import app.callback.ErrorCallback;
import cloud.CloudArchive;
import platform.GiftManager;
import platform.LoginManager;
import platform.QRCodeHelper;
import platform.ShareManager;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginTypeHelper;
import com.common.common.permission.NotificationPermissionHelper;
import com.common.common.permission.PermissionHelper;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.ErrorReporter;
import com.common.common.utils.Logger2;
import com.common.common.utils.MarketHelper;
import com.safedk.android.utils.Logger;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unzip.UnzipCallback;
import unzip.UnzipManager;

@Keep
@SuppressLint("NewApi")
public class GameActHelper extends OnlineConfig {

    public static final String TAG = "COM-" + GameActHelper.class.getName();
	static private Cocos2dSound sCocos2dSound;

	private static Vibrator vibrator = null;
	private static boolean vibrateCheck = false;
	/**
	 * 震动 时间(毫秒)   振动等级
	 * @param milliseconds
	 */
	@Keep
     public static void vibrateStatic(long milliseconds, int shakeLevel){//震动
         Logger2.log(TAG, "vibrateStatic---milliseconds:"+milliseconds+",shakeLevel:"+shakeLevel);
		if(!vibrateCheck){
			vibrateCheck = true;
			if(!PermissionHelper.hasPermission(AppContext.getInstance().getCurrentContext(), "android.permission.VIBRATE")){
				ErrorReporter.getInstance().report(AppContext.getInstance().getCurrentContext(), "没有震动权限",true);
				return;
			}
		}
		if(vibrator ==null){
			vibrator = ((Vibrator) UserApp.curApp().getSystemService(UserApp.curApp().VIBRATOR_SERVICE));
		}else{
			vibrator.cancel();
		}	
		if(shakeLevel ==0){
			if(milliseconds<20){
				milliseconds = 40;
			}
		}else{
			if(milliseconds <20){
				milliseconds = 40 + shakeLevel*10L;
			}
		}

		if (vibrator.hasVibrator()) {
			if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build();
                vibrator.vibrate(milliseconds, audioAttributes);
            } else{
                vibrator.vibrate(milliseconds);
            }
		}
	}

    /**
     * 根据本地与在线配置申请通知权限
     */
    @Keep
    public static void requestNoticificationPermission(Activity mAct) {
        boolean enableLocal = ConstantsLoader.getAdsBoolean("enableNotiPermissionReq", false);
        int enableOnline = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("enable_notify_permission_request"), enableLocal ? 1 : 0);
        Logger2.log(TAG, "requestNoticificationPermission enabledLocal = " + enableLocal + ", enableOnline = " + (enableOnline == 1));
        if (enableOnline == 1) {
            NotificationPermissionHelper.request(mAct);
        }
    }

    /**
     * 通知功能的可用性，始终返回0
     */
    @Keep
    public static int isAllowedUserNotificationStatic(){
        return 0;
    }

    @Keep
    public static void showAllowedUserNotificationStatic(){}

    @Keep
    public static boolean isShowWallPaperStatic() {

        return false;
    }

    @Keep
    public static void goToWallpaperSettingStatic(){}

    @Keep
    public static void createUserNotificationInfoStatic(String description, String time, String message, int tag){}

    @Keep
    public static void cancelUserNotificationInfoStatic(){}

    /**
     * 推送的角标，Android不处理
     * @param num 推送数目
     */
    @Keep
    public static void createBadgeNumberNotificationInfoStatic(String num) {}

    public static void loginStatic(){}

    /**
     * 登陆到指定平台
     * @param loginType
     */
    @Keep
    public static void loginComStatic(final int loginType, final ErrorCallback errorCallback){
        Logger2.log(TAG, "loginComStatic");
        loginComStatic((Activity) AppContext.getInstance().getCurrentContext(), loginType, errorCallback);
    }
    @Keep
    public static void loginComStatic(Activity activity, final int loginType, final ErrorCallback errorCallback){
        Logger2.log(TAG, "loginComStatic");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String platform = String.valueOf(LoginTypeHelper.getLoginType(activity));
                ErrorCallback errorCallbackCOM = new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + msg );
                        GameCallback.onLoginResult(0, msg);
                    }
                };
                if (TextUtils.equals("2", platform )) {
                    LoginManager.loginDefault(errorCallbackCOM);
                } else {
                    LoginManager.login(loginType, platform, errorCallbackCOM);
                }
            }
        });

    }

    /**
     * 游戏登录后获取用户数据
     */
    public static void loginGetUserDataStatic(String userId, String keyInfo) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic---userId:" + userId + ",keyInfo:" + keyInfo);
        serverLoginGetDataStatic(keyInfo);
    }

    // 在带Looper的线程中读取剪贴板，最多等待约500毫秒
    public static String getClipboardMsg() {
        Logger2.log(TAG, "getClipboardMsg");
        final StringBuffer s = new StringBuffer("");
        Thread GetClipboardMsgThread =new Thread("GetClipboardMsgThread") {
            @Override
            public void run() {
                Looper.prepare();
                String strClipboard =   getClipboardMsg(AppContext.getInstance().getCurrentContext());
                s.append(strClipboard);
                Looper.loop();
            }
        };
        GetClipboardMsgThread.start();
        int number = 0;
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            number += 1;
        } while (("".equals(s.toString())) && number < 5);
        UserApp.LogD(TAG, "ClipbordStr = " + s.toString());
        return s.toString();
    }

    public static String getDeviceId(boolean checkDev) {
        Logger2.log(TAG, "getDeviceId checkDev = " + checkDev);
        return UserApp.getDeviceId(checkDev);
    }

    public static String getVersionName(Context context) {
        Logger2.log(TAG, "getVersionName");
        return UserApp.getVersionName(context);
    }

    /**
     * 跳转应用市场，失败时提示
     */
    public static boolean gotoAppStore(String appPackage, String marketPackage) {
        Logger2.log(TAG, "gotoAppStore");
        try {
            return MarketHelper.gotoMarket(AppContext.getInstance().getCurrentContext(), appPackage, marketPackage);
        } catch (Exception e) {
            UserApp.showToastInThread(AppContext.getInstance().getCurrentContext(),
                    AppContext.getInstance().getCurrentContext().getString(R.string.no_market_hint), false);
            return false;
        }
    }

    /**
	 *  监听事件
	 * @param event_id 事件id（如“SurviveTime”）
	 */
	@Keep
	public static void onEvent(String event_id){
        Logger2.log(TAG, "onEvent event_id = " + event_id);
        OnlineConfig.onEvent(event_id);
    }
	/**
	 *  计时事件
	 * @param event_id 事件id（如“PlayPVP”）
	 * @param label 属性(如“ice_magic”)
	 * @param duration 计时时长（毫秒）
	 */
	@Keep
	public static void onEventDuration(String event_id,String label,int duration){
        Logger2.log(TAG, "onEventDuration event_id = " + event_id + ",label = " + label + ",ms = " + duration);
        OnlineConfig.onEventDuration(event_id, label, duration);
    }

    public static void onEventOnlyOnce(String event_id, String label, int duration){
        Logger2.log(TAG, "onEventOnlyOnce event_id = " + event_id + ",label = " + label + ",n = " + duration);
        OnlineConfig.onEventOnlyOnce(event_id, label, duration);
    }
	/**
	 * 事件
	 * @param event_id 事件id（如“SurviveTime”）
	 * @param label 属性(如“ice_magic”)
	 */
	@Keep
	public static void onEvent(String event_id,String label){
        Logger2.log(TAG, "onEvent event_id = " + event_id + ",label = " + label);
        OnlineConfig.onEvent(event_id, label);
    }

    /**
     * 事件
     * @param event_id 事件id
     * @param num ex: 10
     */
    public static void onEvent(String event_id, int num) {
        Logger2.log(TAG, "onEvent event_id = " + event_id + ",n = " + num);
        OnlineConfig.onEvent(event_id, num);
    }

	/**
	 * 带参数的事件
	 * @param event_id 事件id（如“ice_magic”）
	 * @param properties_json 事件属性（json）
	 */
	@Keep
	public static void onNewEvent(String event_id,String properties_json){
        Logger2.log(TAG, "onNewEvent event_id = " + event_id + ",jsonProperties = " + properties_json);
        OnlineConfig.onNewEvent(event_id, properties_json);
    }

    @Keep
    public static void onNewEventOnlyOnce(String event_id, String properties_json){
        Logger2.log(TAG, "onNewEventOnlyOnce event_id = " + event_id + ",jsonProperties = " + properties_json);
        OnlineConfig.onNewEventOnlyOnce(event_id, properties_json);
    }

	/**
	 * 分享
	 *  @param imgs url数组(包含一个url，或多个url)
	 */
	@Keep
	public static void shareApp(int type, String title,String content,String url,String[] imgs,int imgMode) {
        Logger2.log(TAG, "shareApp type = " + type + ", title = " + title + ", content = " + content);
        ShareManager.shareApp(type, title, content, url, imgs, imgMode);
	}

	public static void initShareSDK(ShareSdkConfig config) {}

	public static void initShareSDKInApplication(Context context) {}

	/**
	 * 上报礼包发放结果
	 * @param orderId  订单号
	 */
    public static void upSendGivenGiftResultStatic(String orderId){
        Logger2.log(TAG, "upSendGivenGiftResultStatic orderId = " + orderId);
        GiftManager.reportGivenGiftResult(orderId);
    }

    /**
     * 应用唤起支付接口
     *
     * @param extraToken 透传token
     * @param productID  商品ID
     */
    @Keep
    public static void buyProductStatic(String productID, String extraToken) {
        Logger2.log(TAG, "buyProductStatic productID = " + productID +
                        ", orderID = " + extraToken);
        PayManagerTemplate.buyProductStatic(productID, extraToken);
    }
	
	
	/**
	 * 展示banner广告
	 */
	@Keep
	public static void showBannerStatic(final int pos,final boolean filterHighMemorySDK) {
        Logger2.log(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK);
		AdsManagerHelper.getInstance().showBanner(pos,filterHighMemorySDK);
	}

	/**
	 * 展示banner广告，iBannerTopY只记录日志
	 */
	public static void showBannerStatic(int pos, boolean filterHighMemorySDK, int iBannerTopY) {
        Logger2.log(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK + ", iBannerTopY = " + iBannerTopY);
		AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
	}

	//游戏中播放视频的相关事件
	@Keep
	public static void trackVideoStatic(final int eventKey,String videoID) {
        Logger2.log(TAG, "trackVideoStatic type = " + eventKey + ", game = " + videoID);
		AdsManagerHelper.getInstance().trackVideo(eventKey, videoID);
	}
	/**
	 * 展示插屏广告 根据游戏自定义 where 属性参数
	 * @param where
	 */
	@Keep
	public static void showInterstitialStatic(String where) {
		Logger2.log(TAG, "showInterstitialStatic game = " + where);
		showInterstitialStatic(where, "", "0");
	}
	
	/**
	 * 判断是否有插屏广告
	 * @param GameKey
	 */
	@Keep
    public static boolean interstitialIsReadyStatic(String GameKey) {
        Logger2.log(TAG, "interstitialIsReadyStatic game = " + GameKey);
		return isInterstitialReadyStatic(GameKey, "0");
	}

    public static boolean interstitialIsReadyStatic(String GameKey, String type){
        Logger2.log(TAG, "interstitialIsReadyStatic game = " + GameKey + ", type = " + type);
        return isInterstitialReadyStatic(GameKey, type);
    }

    public static boolean isInterstitialReadyStatic(String GameKey, String type){
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + GameKey + ",type:" + type);

        return AdsManagerHelper.getInstance().interstitialIsReady(GameKey, type);
    }

    /**
     * 显示插屏广告
     */
    @Keep
    public static void showInterstitialStatic(String where, String action){
        Logger2.log(TAG, "showInterstitialStatic game = " + where + ", interName = " + action);
        showInterstitialStatic(where, action, "0");
    }

    @Keep
	public static void showInterstitialStatic(String where, String action, String type) {
        Logger2.log(TAG, "showInterstitialStatic game = " + where + ", interName = " + action + ", type = " + type);
		AdsManagerHelper.getInstance().showInterstitial(where, action, type);
	}
    /**
	 * 显示插屏广告并返回结果
	 */
	@Keep
    public static boolean showInterstitialResult(String GameKey, String curAction) {
        Logger2.log(TAG, "showInterstitialResult game = " + GameKey + ", interName = " + curAction);
        return showInterstitialResult(GameKey, curAction, "0");
	}
    @Keep
    public static boolean showInterstitialResult(String GameKey, String curAction, String type) {
        Logger2.log(TAG, "showInterstitialResult game = " + GameKey + ", interName = " + curAction + ", type = " + type);
        return AdsManagerHelper.getInstance().showInterstitialResult(GameKey, curAction, type);
    }

	/**
	 * 异步生成二维码
	 * @param data  生成二维码的信息
	 * @param screenWidth  二维码的大小
	 */
	@Keep
    public static void createQRcodeAsyncStatic(final String data, int screenWidth, int row, final int callbackID) {
        Logger2.log(TAG, "createQRcodeAsyncStatic");

        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String strRet = QRCodeHelper.createQRCode(data, screenWidth, callbackID);

                Logger2.log(TAG, "createQRcodeAsyncStatic...>" + strRet);
                GameCallback.onQRCodeCreated(strRet);
            }
        });
	}

    public static String createQRcodeSyncStatic(final String data, int screenWidth, int row, final int callbackID) {
        Logger2.log(TAG, "createQRcodeSyncStatic");

        String strRet = QRCodeHelper.createQRCode(data, screenWidth, callbackID);

        Logger2.log(TAG, "createQRcodeSyncStatic...>" + strRet);
        return strRet;
    }

    /**
	 * 切换屏幕方向，只接受0、1、6
	 */
	@Keep
    public static void changeScreenOrientation(int renderedPlatform) {
        Logger2.log(TAG, "changeScreenOrientation---type:" + renderedPlatform);

        Integer[] array = new Integer[]{0, 1, 6};
        List<Integer> integers = Arrays.asList(array);
        if (!integers.contains(renderedPlatform)) {
			return;
		}
        Logger2.log(TAG, "changeScreenOrientation---type1:" + renderedPlatform);

        Activity mAct = (Activity) AppContext.getInstance().getCurrentContext();
        changeOrientation(mAct, renderedPlatform);
	}

    public static void updateGlViewSize(Activity activity) {
        Resources resources = activity.getResources();
        int navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height",
                "dimen", "android"));
        UserApp.LogD(TAG, "navigation bar height:" + navigationBarHeight);
        Point size = new Point();
        Point realSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        if (Build.VERSION.SDK_INT >= 17) {
            activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
            size = realSize;
        }
        int realWidth = size.x;
        int realHeight = size.y;
        // 宽度相同且高度差不超过导航栏高度时，使用屏幕真实高度
        if (realWidth == width && navigationBarHeight + height >= realHeight) {
            height = realHeight;
        }
        UserApp.LogD(TAG, "updateGlViewSize width" + width + "height" + height);
        GameCallback.onGlViewSizeChanged(width, height);
    }

	/**
	 * 打开网页
	 */
	@Keep
    public static void openUrl(final String url) {
        openUrl(url, true);
	}

	@Keep
    public static void setGlobeIntent(String e) {
        UserApp.LogD(TAG, "setGlobeIntent---value:" + e);
        OnlineConfig.setGlobeIntent(e);
	}

	@Keep
	@JavascriptInterface
	public static void log(String msg) {
        
    }

	/**
	 * 打印信息的对外接口
	 */
	@Keep
	@JavascriptInterface
	public static void LogD(String value) {
        UserApp.LogD(TAG, value);
    }

    public static String getOnlineConfigParams(String paramsKey, int deedVer) {
        Logger2.log(TAG, "getOnlineConfigParams param = " + paramsKey + ", platform = " + deedVer);
        app.config.OnlineConfig.getInstance().setSource(paramsKey);

        return OnlineConfig.getOnlineConfigParams(paramsKey, deedVer);
    }

	/**
	 * 评论
	 */
	private int m_ReputationReqTimes = -1;
	private int m_ReputationShowTimes = -1;
	private long m_ReputationShowTime = -1;
    @Keep
    public boolean checkShowComment(int confidence, int requestRange) {
        Logger2.log(TAG, "checkShowComment");
        int deedVer = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("commenttimes"), confidence);
        if(m_ReputationReqTimes<0) {
			m_ReputationReqTimes = Integer.parseInt(UserApp.getSharePrefParamValue(theAct,"reputation_req_times","0"));
		}
		
		m_ReputationReqTimes++;
		UserApp.setSharePrefParamValue(theAct, "reputation_req_times",ConfigParser.valueOf(m_ReputationReqTimes));
		if(m_ReputationReqTimes >= deedVer) {
			if(m_ReputationShowTimes<0) {
				m_ReputationShowTimes = Integer.parseInt(UserApp.getSharePrefParamValue(theAct,"reputation_times","0"));
			}
			
			if(m_ReputationShowTimes<requestRange){
				if(m_ReputationShowTime<0) {
					m_ReputationShowTime = Long.parseLong(UserApp.getSharePrefParamValue(theAct,"reputation_time","0"));
				}
				
				Date date = new Date();
				long curTime = date.getTime();
				if(curTime>m_ReputationShowTime+86400*1000) {
					if (qDialog == null) {
						LinearLayout linearLayout = new LinearLayout(theAct);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						linearLayout.setOrientation(LinearLayout.VERTICAL);
						linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
						linearLayout.setBackgroundColor(Color.WHITE);
						linearLayout.setLayoutParams(params);
						
						ImageView curView = new ImageView(theAct);
						LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(
								 ViewGroup.LayoutParams.WRAP_CONTENT,
								 ViewGroup.LayoutParams.WRAP_CONTENT);
						paramsView.setMargins(0, 0, 0, 0);
						curView.setBackgroundDrawable(getAssetImage(theAct,"reputation_txt_zh.png"));
						linearLayout.addView(curView,paramsView);
						
						Button curButton = new Button(theAct);
						 LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						paramsButton.setMargins(0, 0, 0, 0);
						curButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								qDialog.dismiss();
							}
						});
						curButton.setBackgroundDrawable(getAssetImage(theAct,"reputation_no_zh.png"));
						linearLayout.addView(curButton, paramsButton);
		
						Button curOKButton = new Button(theAct);
						LinearLayout.LayoutParams paramsOKButton = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						paramsOKButton.setMargins(0, 0, 0, 0);
						curOKButton.setOnClickListener(new View.OnClickListener() {
		
							@Override
							public void onClick(View v) {
								qDialog.dismiss();
								if (showComment(theAct)) {
                                    GameCallback.onCommentClicked();
                                }
							}
						});
						curOKButton.setBackgroundDrawable(getAssetImage(theAct,"reputation_yes_zh.png"));
						linearLayout.addView(curOKButton, paramsOKButton);
					
						//提示框
						AlertDialog.Builder professBuilder;
						professBuilder = new AlertDialog.Builder(theAct);
						professBuilder.setIcon(android.R.drawable.ic_dialog_info).setCancelable(false);
						qDialog = professBuilder.create();
						qDialog.show();
						qDialog.setContentView(linearLayout);
					}
					
					qDialog.show();
					
		    		m_ReputationShowTime = curTime;
		    		UserApp.setSharePrefParamValue(theAct,"reputation_time",ConfigParser.valueOf(m_ReputationShowTime));
		    		
		    		if("1".equals(UserApp.getSharePrefParamValue(theAct,"done_comment","0"))) {
		    			m_ReputationShowTimes++;
		    			UserApp.setSharePrefParamValue(theAct,"reputation_times",ConfigParser.valueOf(m_ReputationShowTimes));
		    		}
		    		
		    		m_ReputationReqTimes = 0;
		    		UserApp.setSharePrefParamValue(theAct,"reputation_req_times",ConfigParser.valueOf(m_ReputationReqTimes));
		    		
					return true;
				}
			}
			
		}
		
		return false;
    }
    private Dialog qDialog = null;

    @Keep
	@JavascriptInterface
	public static void showFeedAd()
	{
		
	}
	
    @Keep
	@JavascriptInterface
	public static void removeFeedAd()
	{
		
	}

    @JavascriptInterface
    public static void showReputationDialog() {}
	
	@Keep
    public static void unloadEffect(final String effectPath) {
        Logger2.log(TAG, "unloadEffect");
		sCocos2dSound.unloadEffect(effectPath);
	}
	@Keep
    public static int playEffect(String p0, boolean p1, float p2, float p3, float p4) {
        Logger2.log(TAG, "playEffect");
		return sCocos2dSound.playEffect(p0, p1, p2, p3, p4);
	}
    /**
	*  解压
	* @param filePath
	*/
    @Keep
    public static void unZipPathToPath(String filePath, String toPath) {
        UnzipManager.getInstance().unzip(filePath, toPath,
                new UnzipCallback() {
                    @Override
                    public void onFailure(String error) {
                        Logger2.log(TAG, "压缩结果 :onFailure: " + error);
                        GameCallback.onUnzipResult(0, error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(TAG, "压缩结果 :onSuccess: " + data);
                        GameCallback.onUnzipResult(1, data);
                    }
                });
    }

    public static void safedkApplicationStartActivity(Application application, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        application.startActivity(intent);
    }

    public static void safedkContextStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Keep
	private enum AppID{
		Sina, Wechat, QQ, QQZone, Facebook, Twitter
	};
	@Keep
	private enum DeviceType{
		UUID, MAC, IDFA, ANDROIDID, IMEI, IMSI
	};
    
        /**
         * cloud archive
         *对外接口
         */

    @Keep
    public static void uploadCloudArchive(String key, String value) {
        Logger2.log(TAG, "uploadCloudArchive---key :" + key);
        CloudArchive.upload(key, value, new CloudArchive.UploadCallback() {
            @Override
            public void onResult(int errCode, String errMsg, String resultString) {
                GameCallback.onCloudArchiveResult(errCode, errMsg, resultString);
            }
        });
    }

}
