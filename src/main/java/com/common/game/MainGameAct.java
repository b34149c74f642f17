/*
 * Main game activity that sets up platform services at creation and relays each lifecycle, input
 * and result event to the ads, payment, SDK, login, permission and Bluetooth helpers. onCreate
 * reloads saved state, starts tracking, parses launch extras and then runs initFeature.
 * initFeature registers the home-key receiver and the foreground/background listener, which
 * onDestroy and onDetachedFromActivity remove again. A welcome image covers the game from
 * addWelcomeImageView until removeWeclomeBg fades it out once loading is flagged complete. Picker
 * and permission requests store their callback and crop settings in fields that onActivityResult
 * and onRequestPermissionsResult later pass to PermissionUtil.
 */
package com.common.game;

import app.sdk.GameCallback;
import picker.PermissionCallback;
import picker.PermissionUtil;
import picker.PickCallback;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bluetooth.BluetoothHelper;
import com.common.common.login.LoginManager;
import bluetooth.MiscHelper;

import exitdialog.DialogListener;
import exitdialog.ExitDialog;

import sdk.SdkLifecycle;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppContext;
import com.common.common.AppType;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.template.PreInitActivityTemplate;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.permission.PermissionDispatcher;
import com.common.common.statistic.CrashGuard;
import com.common.common.statistic.StatisticHelper;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.utils.ActivityHelper;
import com.common.common.utils.AdsInitBase;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.DurationTimer;
import com.common.common.utils.LaunchDataHelper;
import com.common.common.utils.Logger2;
import com.common.common.utils.NotchHeightCallback;
import com.common.common.utils.PermissionResultManager;
import com.common.common.utils.SdkStarter;
import com.common.common.utils.WindowFocusHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainGameAct extends PreInitActivityTemplate {
    private static final String TAG = "COM-" + MainGameAct.class.getSimpleName();
    private ImageView weclomeBgView;
    private KeyboardHelper mKeyboardHelper;
    /**
     * Wall-clock start in milliseconds, set when the welcome image is added. removeWeclomeBg
     * subtracts it to report startup time for Unity3D apps.
     */
    private long u3dStartDur;
    /**
     * Read once in initFeature, with false as the default. It also gates Bluetooth result
     * forwarding in onActivityResult and the release in onDestroy.
     */
    private boolean isBluetoothGames = false;
    /**
     * The crop flag, aspect ratio and pickBack hold the settings of the last pick or photo request
     * until onActivityResult hands them to PermissionUtil. Before any request they stay at false,
     * 0, 0 and null.
     */
    private boolean isNeedCrop;
    private int aspectX;
    private int aspectY;
    private PickCallback pickBack;
    /**
     * Holds only the latest camera or album callback, so a second check made before the first
     * result arrives replaces the first callback.
     */
    private PermissionCallback permissionBack;
    //是否禁止返回按键
    private boolean forbiddenBackPress;
    /**
     * Static, so the value is shared by every instance. While it is true, onKeyDown consumes every
     * key other than the volume keys and skips the default handling.
     */
    public static boolean isGameManageBackKey = true;

    /**
     * 初始化Firebase相关配置
     */
    private void getFirebaseData() {
        //如果app是从通知栏打开的，可以从activity的intent中获取一些参数
        LaunchDataHelper.getInstance().parse(getIntent());
        StatisticsEvents.trackExtras(getIntent().getExtras());
    }

    /**
     * Runs from onCreate after super.onCreate. The host and the app-context activity are set
     * first, so the helpers called later in this method can reach the activity.
     */
    private void initFeature() {
        ActivityHost.getInstance().setHost(this);
        UserApp.curApp().onAppStart();
        AppContext.getInstance().initActivity(getAct());

        // Only Unity3D game apps get the GameActHelper game init. The first-install version check
        // below runs for every app type.
        if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
            GameActHelper.initGame(getAct());
        }
        //保存第一次安装的版本
        GameActHelper.checkAndSaveFirstInstallVersion(getAct());

        OnlineConfig.setDisplayCutoutMode(getAct(), 0x1);
        // The configuration is captured before the asynchronous notch query. The callback
        // therefore tests the orientation as it was during initFeature, not when the callback
        // fires.
        Configuration config = getResources().getConfiguration();
        AdsInitBase.getInstance(UserApp.curApp()).getNotchHeight(getAct(), new NotchHeightCallback() {
            @Override
            public void onComplete(int notchHeight) {
                UserApp.LogD(TAG, "GameAct获取刘海屏高度：" + notchHeight);
                // The activity leaves full screen only when fullScreen is set and the screen is
                // portrait, so that the status bar height comes back. Landscape stays full screen.
                if (AdsInitBase.getInstance(getAct()).fullScreen) {
                    if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                        //竖屏状态栏高度恢复
                        OnlineConfig.quitFullScreen(getAct());
                    }

                }
            }

        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with the unregisterReceiver call in onDestroy. The receiver reads the reason
        // extra of close-system-dialogs broadcasts to detect the home, assist and recent-apps
        // keys.
        getAct().registerReceiver(mHomeKeyEventReceiver, new android.content.IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        MiscHelper.init();
        OnlineConfig.hideVirtualNavigation(getAct());
        isBluetoothGames = ConstantsLoader.getAdsBoolean("isBluetoothGames", false);

        // The Bluetooth helper is initialised only when the constant is true. Its release in
        // onDestroy is gated by the same field.
        if (isBluetoothGames)
            BluetoothHelper.init(getAct());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // The keyboard helper created here is released in onDestroy, after super.onDestroy.
        mKeyboardHelper = new KeyboardHelper(getAct());
        mKeyboardHelper.init();
        mKeyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);

        SdkLifecycle.init(getAct());

        //初始化app前后台监管
        ActivityHelper.getInstance(getAct().getApplicationContext()).addListener(foreBackgroundCallback);

        GameActHelper.getPreviousVersion();

        //新的sdk统一启动方式
        SdkStarter.start();
    }

    /**
     * On show, the height is passed to GameActHelper. On hide, it is only logged, so the stored
     * height keeps its last shown value.
     */
    private KeyboardHelper.KeyboardStatusListener onKeyBoardStatusChangeListener = new KeyboardHelper.KeyboardStatusListener() {
        @Override
        public void onKeyboardShow(int keyboardHeight) {
            UserApp.LogD("COM-KeyboardHelper", "虚拟按键显示了:" + keyboardHeight);
            GameActHelper.setKeyBoardHeight(keyboardHeight);
        }

        @Override
        public void onKeyboardHide(int keyboardHeight) {
            UserApp.LogD("COM-KeyboardHelper", "虚拟按键隐藏了:" + keyboardHeight);
        }
    };

    /**
     * onEvent is forwarded as the app entering the foreground and onDone as the app entering the
     * background. The listener is added in initFeature and removed in onDetachedFromActivity.
     */
    private com.common.common.Callback foreBackgroundCallback = new com.common.common.Callback() {
        @Override
        public void onEvent() {
            GameCallback.getInstance().onAppEnterForeground();
        }

        @Override
        public void onDone() {
            GameCallback.getInstance().onAppEnterBackground();
        }
    };

    public static void initGame() {
        UserApp.LogD("init Game");
    }

    /**
     * 展示评论
     */
    public static void showCommentForResult(Activity activity) {
        // The local CommentType defaults to 0, and the online value is parsed with 1 as its
        // fallback. In-app review runs only when both equal 1; for example, local 1 and online "0"
        // go to the showComment path instead.
        int commentType = ConstantsLoader.getAdsInt("CommentType", 0);
        int commentTypeOnline = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);

        if (commentType == 1 && commentTypeOnline == 1) {
            GameActHelper.inAppReviewStatic();
            // The rate callback fires right after the in-app review is requested, whatever the
            // review outcome.
            GameCallback.getInstance().onRateAppCallback();
            return;
        }

        // On the link path, the callback is sent only when showComment returns true.
        boolean result = OnlineConfig.showComment(activity);
        if (result)         // 如果跳链接失败,不需要发event.
            GameCallback.getInstance().onRateAppCallback();
    }

    public static void showFeedback(Context context) {
        OnlineConfig.showFeedback(context);
    }

    public void addWelcomeImageView() {

        // Any previous welcome view is detached first, so repeated calls replace the overlay
        // instead of stacking copies.
        if (weclomeBgView != null && weclomeBgView.getParent() instanceof ViewGroup)
            ((ViewGroup) weclomeBgView.getParent()).removeView(weclomeBgView);
        u3dStartDur = System.currentTimeMillis();
        UserApp.LogD(TAG, "addWeclomeBg");
        boolean isPortrait = OnlineConfig.isPortrait(getAct());
        weclomeBgView = new ImageView(getAct());
        // The listener returns true, so the overlay consumes every touch and the game below gets
        // none while it is shown.
        weclomeBgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });

        // Channels whose name contains "google" or "foreign" use the centred drawables. The
        // drawables ending in 2 are chosen when the screen is not portrait.
        boolean isForeigh = UserApp.curApp().getAppChannel().contains("google")
                || UserApp.curApp().getAppChannel().contains("foreign");
        if (!isForeigh) {
            weclomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome : R.drawable.drawable_welcome2);
        } else {
            weclomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome_center :
                    R.drawable.drawable_welcome_center2);
        }
        // addContentView with MATCH_PARENT places the overlay above the existing content across
        // the whole window.
        addContentView(weclomeBgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeWeclomeBg() {
        UserApp.LogD(TAG, "removeWeclomeBg");
        // Returns without any effect until loading is flagged complete, so the caller has to call
        // again after that point to remove the overlay.
        if (!OnlineConfig.getAppLoadingComplate()) {// 应用加载未完成, 暂不移除
            return;
        }
        if (weclomeBgView != null && weclomeBgView.getParent() != null && weclomeBgView.getParent() instanceof ViewGroup) {
            if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
                // Startup duration is the time from addWelcomeImageView to this call. For example,
                // adding at 1000 ms and removing at 4200 ms reports 3200.
                GameActHelper.onEventDuration("DBTPerformance", "qidongtime",
                        (int) (System.currentTimeMillis() - u3dStartDur)
                );
            }

            AlphaAnimation outAnim = new AlphaAnimation(1.0f, 0f);
            outAnim.setDuration(100);
            // fillAfter keeps the view fully transparent after the 100 ms fade, so it does not
            // flash back before it is removed.
            outAnim.setFillAfter(true);
            weclomeBgView.startAnimation(outAnim);

            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one. The 150 ms delay lets the 100 ms fade finish, and the parent is
            // checked again because the view may have been detached in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (weclomeBgView != null && weclomeBgView.getParent() != null && weclomeBgView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) weclomeBgView.getParent()).removeView(weclomeBgView);
                        UserApp.LogD(TAG, "removeWeclomeBg2");
                    }
                }
            }, 150);
        }
    }

    /**
     * The reason is compared case-insensitively, and a missing or empty reason is ignored. Home,
     * assist and recent-apps all lead to the same interstitial check.
     */
    private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String reasonKey = "reason";
        String homeKeyValue = "homekey";
        String assistValue = "assist";
        String recentAppsValue = "recentapps";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (TextUtils.isEmpty(reason)) {
                    return;
                }
                UserApp.LogD(TAG, String.format("广播, action:%s, reason:%s", action, reason));
                if (reason.compareToIgnoreCase(homeKeyValue) == 0) {
                    //按下home键返回
                    onHomeKeyEvent();
                } else if (reason.compareToIgnoreCase(assistValue) == 0) {
                    onLongHomeKeyEvent();
                } else if (reason.compareToIgnoreCase(recentAppsValue) == 0) {
                    //按下了recentapp key
                    onRecentAppsKeyEvent();
                }
            }
        }
    };

    //按home键回到桌面
    public void onHomeKeyEvent() {
        // An interstitial is requested unless isNoPlayInterstitial reports true. onStop also
        // reaches this method when the whole app goes to the background.
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
    }

    //长按home键（all按键，显示在桌面）
    public void onLongHomeKeyEvent() {
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
    }

    //按下最近任务键
    public void onRecentAppsKeyEvent() {
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
    }
    public void setWelcomeImageViewVisibility(int visibility) {
        // Visibility changes only when delayPlayInterstital returns true; otherwise the call has
        // no effect.
        if (GameActHelper.delayPlayInterstital()) {

            if (weclomeBgView != null)
                weclomeBgView.setVisibility(visibility);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The payment manager sees every touch before normal dispatch, and its return value is
        // ignored.
        PayManagerTemplate.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checked at dispatch time, before onKeyDown, so both the down and up events of the back
        // key are swallowed while the flag is set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && forbiddenBackPress ) {
            Logger2.log(TAG, "游戏禁用返回按键");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.print("onKeyDown:" + event.getRepeatCount());
        try {
            // Volume keys change the music stream directly and show the system volume UI. They are
            // consumed, so the default volume handling does not run.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            }
        } catch (Exception e) {
            // If the audio service call throws, the error is reported and the key falls back to
            // the default handling.
            CrashGuard.report(e);
            return super.onKeyDown(keyCode, event);
        }
        //由游戏自行处理其余按键
        if (isGameManageBackKey) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Protected, so a subclass decides when this runs. Ads are initialised only when AppContext
     * allows it, while the ad request start and the payment init run every time.
     */
    protected void initCommonView() {
        if (AppContext.getInstance().shouldInitAds()) {
            AdsManagerHelper.getInstance().initAds(getAct());
        }
        //不管有没有开启，都初始化一遍
        AdsManagerHelper.getInstance().startRquestAds(getAct());
        PayManagerTemplate.getInstance().init(getAct());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to ads, payment, Bluetooth (only when that flag is set) and the picker,
        // then to super, the SDK lifecycle and login, in that order. The picker receives the crop
        // settings and callback stored by the last pick or photo request.
        Logger2.log(TAG, "onActivityResult---" + "requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        AdsManagerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        PayManagerTemplate.getInstance().onActivityResult(requestCode, resultCode, data);
        if (isBluetoothGames) {
            BluetoothHelper.onActivityResult(requestCode, resultCode, data);
        }
        PermissionUtil.handleActivityResult(isNeedCrop, aspectX, aspectY, pickBack, getAct(), requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        SdkLifecycle.onActivityResult(requestCode, resultCode, data);
        LoginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AdsManagerHelper.getInstance().onConfigurationChanged(getAct(), newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Forces a font scale of 1 so the system font size does not resize game text. For example,
        // a scale of 1.3 is set to 1, and the configuration context's resources are returned
        // instead.
        if (config.fontScale != 1) { //非默认值
            config.fontScale = 1;

            //影响staticLayout,fontSize，或ttf图标字体，比如调用textView.setTextSize(14)
            Context context = getAct().createConfigurationContext(config);
            res = context.getResources();
            // dm belongs to the original resources. Its scaledDensity is reset to density times 1,
            // so text sized through those metrics no longer follows the user's font scale.
            dm.scaledDensity = dm.density * config.fontScale;
        }
        return res;
    }

    @Override
    public void onDestroy() {
        // Bluetooth is released and the home-key receiver is unregistered before super.onDestroy.
        // The keyboard helper and the ad manager are released after it, and doAppExit runs last.
        if (isBluetoothGames)
            BluetoothHelper.release();
        getAct().unregisterReceiver(mHomeKeyEventReceiver);
        super.onDestroy();
        if (mKeyboardHelper != null) {
            mKeyboardHelper.release();
        }
        AdsManagerHelper.getInstance().onGameActDestroy();
        Logger2.print("退出App前保存数据和清除数据");
        UserApp.curApp().doAppExit();
    }

    /** 游戏页是否在前台（onResume/onPause 时记下） */
    public boolean isForeground() {
        return AppContext.getInstance().isForeground();
    }

    /** Release 包拦截到 ANR 并上报后退出应用 */
    public void releaseOnAnr() {
        AppContext.getInstance().exitApp();
    }

    @Override
    public void onDetachedFromActivity() {
        // Removes the foreground/background listener added in initFeature.
        ActivityHelper.getInstance(getAct().getApplicationContext()).removeListener(foreBackgroundCallback);
    }

    @Override
    public void finishAct() {
        // Ads and payment are torn down before super.finishAct. The exit dialog's confirm button
        // reaches this method.
        AdsManagerHelper.getInstance().onDestory();
        PayManagerTemplate.getInstance().onDestroy();
        super.finishAct();
    }

    @Override
    public void onPause() {
        // The foreground flag is cleared before super.onPause, while onResume sets it only after
        // super.onResume.
        AppContext.getInstance().setForeground(false);
        AdsManagerHelper.getInstance().onPause();
        PayManagerTemplate.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // State is also reloaded in onCreate when a saved bundle exists, so both restore paths end
        // in reloadState.
        AppContext.getInstance().reloadState();
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil receives the callback stored by the last camera or album check. Payment,
        // the result manager and the dispatcher receive the same result in turn.
        PermissionUtil.handlePermissionResult(getAct(), requestCode, permissions, grantResults, permissionBack);
        PayManagerTemplate.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultManager.getInstance().handlePermissionResult(requestCode, permissions, grantResults);
        PermissionDispatcher.onRequestResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppContext.getInstance().setForeground(true);
        AdsManagerHelper.getInstance().onResume();
        PayManagerTemplate.getInstance().onResume();
        OnlineConfig.hideVirtualNavigation(getAct());
        // Runs on every resume, so it is checked each time the user returns to the game.
        OnlineConfig.onEventNextDayStart(getAct());
        SdkLifecycle.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Allows interstitials again each time the activity starts. If the flag is set to false
        // before onStop, the background move is treated as caused by the app and no ad is
        // requested.
        UserApp.setAllowShowInter(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppContext.getInstance().onBackground();
        PayManagerTemplate.getInstance().onStop();
        // The check applies only when the helper reports the whole app in the background.
        // onHomeKeyEvent still applies its own isNoPlayInterstitial check.
        if (ActivityHelper.getInstance(UserApp.curApp()).isInBackground()) {
            UserApp.LogD("HomeKey", "应用切入后台");
            if (!UserApp.isAllowShowInter()) {
                UserApp.LogD("HomeKey", "切入后台原因来自应用自身，不显示插屏广告");
            } else {
                UserApp.LogD("HomeKey", "即将显示插屏广告");
                onHomeKeyEvent();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AdsManagerHelper.getInstance().onTrimMemory(level);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each time focus returns, the virtual navigation is hidden again and the app-level
            // resume hook runs.
            WindowFocusHelper.onWindowFocused();
            OnlineConfig.hideVirtualNavigation(getAct());
            UserApp.curApp().onAppResume();
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is reloaded before super.onCreate, so it is in place before the template's
        // own onCreate runs.
        if (savedInstanceState != null) {
            AppContext.getInstance().reloadState();
        }
        super.onCreate(savedInstanceState);
        // Tracking starts first and the launch extras are parsed next; initFeature runs last and
        // performs the remaining setup.
        initTracker();
        getFirebaseData();
        initFeature();
    }

    private void initTracker() {
        Logger2.log("MainGameAct", "DesignResolutionInfo:{" + "package=" + AppContext.getApplication().getPackageName() + ",appType=" + AppContext.getAppType() + "}");
        feature.FeatureFlags.enable(feature.FeatureFlags.TRACKER_FLAG);
        // Records the start time of this activity under the key game_act.
        DurationTimer.getInstance().recordStart("game_act", System.currentTimeMillis());
    }

    public FrameLayout getUnityFrameLayout() {
        // Each call returns a new, empty FrameLayout that is not attached to any parent.
        return new FrameLayout(getAct());
    }

    //设置视图是否可多点
    public void setMultipleTouchEnabled(boolean isSet) {

    }

    /**
     * A gallery pick stores no crop with a 1:1 ratio, so onActivityResult passes these values to
     * PermissionUtil.
     */
    public void getImgPathFromActionPick(final PickCallback pickBack) {
        this.isNeedCrop = false;
        this.aspectX = 1;
        this.aspectY = 1;
        this.pickBack = pickBack;
        PermissionUtil.pickImage(getAct(), pickBack);
    }

    public void checkCameraPermission(PermissionCallback cb) {
        permissionBack = cb;
        // The same request code, 9911, is passed to both the check and the request. Below API 23,
        // or when already granted, the callback runs at once; for example, granted leads to
        // onResult(true). Otherwise the answer comes back through onRequestPermissionsResult.
        boolean hasPermission = PermissionUtil.hasCameraPermission(getAct(), 9911);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
            PermissionUtil.requestCameraPermission(getAct(), 9911);
        } else {
            if (cb != null)
                cb.onResult(hasPermission);
        }
    }

    public void checkAlbumPermission(PermissionCallback cb) {
        permissionBack = cb;
        // Works like the camera check but uses code 9912. A null callback is skipped when the
        // answer is immediate, and the request path still stores it.
        boolean hasPermission = PermissionUtil.hasAlbumPermission(getAct(), 9912);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
            PermissionUtil.requestAlbumPermission(getAct(), 9912);
        } else {
            if (cb != null)
                cb.onResult(hasPermission);
        }
    }

    public void requsetCameraAlbum(String loadPath, boolean isNeedCrop, int aspectX, int aspectY, PickCallback pickBack) {
        // The crop flag, ratio and callback are stored before the photo is taken, because they are
        // read only when the result comes back in onActivityResult.
        this.isNeedCrop = isNeedCrop;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.pickBack = pickBack;
        PermissionUtil.takePhoto(getAct(), loadPath);
    }

    /**
     * 创建重要的GLSurfaceView
     */
    public GLSurfaceView getGameGLSurfaceView() {
        // Each call returns a new GLSurfaceView that is not attached to any layout.
        return new GLSurfaceView(getAct());

    }

    private void onExitNewEvent(String result) {
        // Every exit report uses the event name exit_dialog with type common; only the result
        // string changes, from exit_dialog_show to click_exit.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "common");
        map.put("result", result);
        StatisticHelper.reportEventMap("exit_dialog", map, 1);
    }

    public void showExitGame() {
        // Returns at once while the activity is finishing, so no second exit flow starts during
        // shutdown.
        if (isFinishing()) {
            return;
        }
        final Activity act = getAct();
        // Order of choice: the payment SDK's own exit if it supports one, then an exit
        // interstitial if the ShowExitInterstitialAd constant is true, and otherwise the built-in
        // dialog.
        if (PayManagerTemplate.getInstance().supportExit()) {
            PayManagerTemplate.getInstance().exit(act);
        } else if (ConstantsLoader.getAdsBoolean("ShowExitInterstitialAd", false)) {
            AdsManagerHelper.getInstance().exitInterstitial();
        } else {
            onExitNewEvent("exit_dialog_show");
            ExitDialog exitDialog = new ExitDialog(act, R.style.policy_dialog_style);
            // Confirming reports click_exit, finishes the activity through finishAct and then
            // dismisses the dialog.
            exitDialog.setPositiveListener(v -> {
                onExitNewEvent("click_exit");
                finishAct();
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
            });
            // The game is paused while the dialog is shown and resumed when it stops. Both hooks
            // are empty here, so a subclass has to override them to have any effect.
            exitDialog.setLifecycleListener(new DialogListener() {
                @Override
                public void onStart() {
                    MainGameAct.this.stopGame();
                }

                @Override
                public void onStop() {
                    MainGameAct.this.startGame();
                }
            });
            exitDialog.show();

        }
    }

    //设置防止返回按键标志位
    public void setForbiddenBackPress(boolean flag) {
        // Read by dispatchKeyEvent, where a true value swallows back key events.
        forbiddenBackPress = flag;
    }


    public void startGame() {
    }

    public void stopGame() {
    }

    public String commonCallbackByMap(String paramString, HashMap<String, Object> paramMap) {
        // Only logs the key and map and always returns an empty string.
        Logger2.log("COM-GameEngine", paramString + ":" + paramMap);
        return "";
    }

    public String commonCallbackByList(String paramString, List<Map<String, String>> listData) {
        // Only logs the key and list and always returns an empty string.
        Logger2.log("COM-GameEngine", paramString + ":" + listData);
        return "";
    }

    public void delayInitThirtySDK() {

    }
}
