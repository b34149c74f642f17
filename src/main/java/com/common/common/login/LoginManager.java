/*
 * Coordinates game login in two ways. First, a lazily created singleton drives the third-party
 * re-login flow: it optionally covers the host activity with a touch-swallowing overlay, dismisses
 * an earlier login dialog, and hands a LoginCallback to PayManagerHelper. That callback shares
 * this instance's loginDialog field and can restart the flow through RetryClickListener. Second,
 * static methods forward account operations to an AccountLoginProvider looked up through
 * ManagerClient on every call. When no provider is found, they do nothing, return an empty string
 * or STATE_NOT_LOGGED_IN, or report through the callback passed in.
 */
package com.common.common.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.callback.ErrorCallback;

import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.act.v2.ActivityHost;
import com.common.common.helper.PayManagerHelper;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.Logger2;
import com.common.route.account.AccountLoginProvider;
import com.common.route.account.ThirdLoginOffProvider;

public class LoginManager {
    private static LoginManager instance = null;
    private UserInfo userInfo = null;
    /**
     * Set on the first re-login that has showDialog and a live activity. It stays non-null
     * afterwards, so later calls add no second overlay.
     */
    private View overlayView;
    /**
     * Package-private so LoginCallback can store the failure dialog it builds here. Each new
     * attempt or failure dismisses the one still showing.
     */
    AlertDialog loginDialog;

    /**
     * Reads AppLoginType with a default of 30. It returns 0 when the config flags contain
     * HIDDEN_LOGIN_BTN and the type is above 2. For example, 30 with the flag gives 0, while 2
     * with the flag stays 2.
     */
    public static int getLoginType(Context context) {
        String config = AppContext.getConfigFlags();
        int loginType = ConstantsLoader.getAdsInt("AppLoginType", 30);
        if (config.contains("HIDDEN_LOGIN_BTN") && loginType > 2) {
            return 0;
        } else {
            return loginType;
        }
    }

    private LoginManager() {
    }

    final void logMessage(String msg) {
        Logger2.log("COM-Login", msg);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building one.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /** 第三方登录页返回的结果（游戏页 onActivityResult） */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        getInstance().logMessage("onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
    }

    public void reLoginThirdSDK(final boolean showDialog, final ErrorCallback errorCallback) {
        logMessage("reLoginThirdSDK");
        // The hosted activity may be null. In that case no overlay is added, but the login still
        // starts, with a null activity inside the callback.
        final Activity activity = ActivityHost.getInstance().getHost().getAct();
        // The overlay is only added for a dialog-driven flow, so with showDialog false the screen
        // stays interactive during login.
        if (overlayView == null && showDialog && activity != null && !activity.isFinishing()) {
            overlayView = new View(activity);
            // swallow all touches while the login is in progress
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // addContentView puts the full-size view above the existing content, so its
            // always-true touch listener consumes every touch first.
            activity.addContentView(overlayView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Closes a dialog left by an earlier attempt before a new one starts, so two never stack.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        // On failure, LoginCallback.onError either shows the retry/exit dialog or forwards to
        // errorCallback, depending on showDialog.
        PayManagerHelper.getInstance().thirdUserLogin(new LoginCallback(this, errorCallback, showDialog, activity));
    }

    // ---- 游戏账号接口：交给注册的 AccountLoginProvider / ThirdLoginOffProvider；没有注册时按“未登录”回答 ----

    public static final int STATE_NOT_LOGGED_IN = 0;
    /**
     * Logged on each lookup miss and used as the error message in loginWithType.
     */
    private static final String NO_PROVIDER = "no login service";

    /** 登录结果：code 0 为失败（未登录） */
    public interface ResultCallback {
        void onResult(int code, String sign);
    }

    /**
     * findManager caches a miss as null. The answer therefore stays null until
     * ManagerClient.registerManager stores an implementation for the interface, and every miss is
     * logged here.
     */
    private static AccountLoginProvider account() {
        AccountLoginProvider provider = ManagerClient.findManager(AccountLoginProvider.class);
        if (provider == null) {
            Logger2.log("COM-Login", NO_PROVIDER);
        }
        return provider;
    }

    /**
     * An alias for onEnterGame.
     */
    public static void initLogin(Context context) {
        onEnterGame(context);
    }

    /**
     * Tells the provider the first in-game scene has finished loading.
     */
    public static void onEnterGame(Context context) {
        AccountLoginProvider p = account();
        if (p != null) {
            p.initInGameFirstSceneLoadEnd(context);
        }
    }

    /**
     * An alias for loginWithType.
     */
    public static void login(int loginType, String platform, ErrorCallback errorCallback) {
        loginWithType(loginType, platform, errorCallback);
    }

    /**
     * Unlike the void forwarders, a missing provider is reported as code -1 with NO_PROVIDER.
     * errorCallback is only used in that case and must be non-null there.
     */
    public static void loginWithType(int loginType, String platform, ErrorCallback errorCallback) {
        AccountLoginProvider p = account();
        if (p == null) {
            errorCallback.onError(-1, NO_PROVIDER);
            return;
        }
        p.loginComStatic(loginType, platform);
    }

    public static void loginAppServer() {
        AccountLoginProvider p = account();
        if (p != null) {
            p.serverLoginApp();
        }
    }

    /**
     * With no provider, the callback gets STATE_NOT_LOGGED_IN, which is 0 and means failure, plus
     * an empty sign. With a provider, the callback is not used here. The next three methods follow
     * the same pattern.
     */
    public static void loginApp(ResultCallback callback) {
        AccountLoginProvider p = account();
        if (p == null) {
            callback.onResult(STATE_NOT_LOGGED_IN, "");
            return;
        }
        p.serverLoginApp();
    }

    public static void loginAppOtherType(int type, ResultCallback callback) {
        AccountLoginProvider p = account();
        if (p == null) {
            callback.onResult(STATE_NOT_LOGGED_IN, "");
            return;
        }
        p.serverLoginAppOtherType(type);
    }

    public static void loginAppNoUi(String userName, String userPass, String country, ResultCallback callback) {
        AccountLoginProvider p = account();
        if (p == null) {
            callback.onResult(STATE_NOT_LOGGED_IN, "");
            return;
        }
        p.serverNoUiLoginApp(userName, userPass, country);
    }

    public static void touristBindThirdLogin(ResultCallback callback) {
        AccountLoginProvider p = account();
        if (p == null) {
            callback.onResult(STATE_NOT_LOGGED_IN, "");
            return;
        }
        p.serverTouristBindThridLogin();
    }

    /**
     * 0 without a provider; otherwise whatever state the provider reports.
     */
    public static int getLoginState() {
        AccountLoginProvider p = account();
        return p == null ? STATE_NOT_LOGGED_IN : p.serverLoginState();
    }

    /**
     * Empty string without a provider; bSwitch goes to the provider unchanged.
     */
    public static String getUserInfo(boolean bSwitch) {
        AccountLoginProvider p = account();
        return p == null ? "" : p.serverLoginGetUserInfo(bSwitch);
    }

    public static String getHwUserInfo() {
        AccountLoginProvider p = account();
        return p == null ? "" : p.serverLoginGetHwUserInfo();
    }

    public static String getSupportItemInfo() {
        AccountLoginProvider p = account();
        return p == null ? "" : p.serverLoginSupportItemInfo();
    }

    /**
     * An alias for getData.
     */
    public static void getUserData(String key) {
        getData(key);
    }

    public static void getData(String key) {
        AccountLoginProvider p = account();
        if (p != null) {
            p.serverLoginGetData(key);
        }
    }

    /**
     * An alias for uploadData.
     */
    public static void uploadUserData(String key, String value) {
        uploadData(key, value);
    }

    public static void uploadData(String key, String value) {
        AccountLoginProvider p = account();
        if (p != null) {
            p.serverLoginUploadData(key, value);
        }
    }

    public static void getUnionCode(String openId, String accessToken) {
        AccountLoginProvider p = account();
        if (p != null) {
            p.serverLoginGetUnionCode(openId, accessToken);
        }
    }

    public static void showUserCenter(boolean visible) {
        AccountLoginProvider p = account();
        if (p != null) {
            p.serverLoginShowUserCenter(visible);
        }
    }

    public static void exit() {
        AccountLoginProvider p = account();
        if (p != null) {
            p.serverLoginExit();
        }
    }

    /**
     * An alias for exit.
     */
    public static void logout() {
        exit();
    }

    public static void clearUserData() {
        AccountLoginProvider p = account();
        if (p != null) {
            p.serverClearUserData();
        }
    }

    public static void bindAccount(String authType, String subAuthType, String accessToken, String appId) {
        AccountLoginProvider p = account();
        if (p != null) {
            p.serverNoUiBindAccount(authType, subAuthType, accessToken, appId);
        }
    }

    public static void unBindAccount(String type, String subType, String accessToken, String unionCode) {
        AccountLoginProvider p = account();
        if (p != null) {
            p.serverNoUiUnBindAccount(type, subType, accessToken, unionCode);
        }
    }

    public static void updateAccount(String type, String newAccessToken, String oldAccessToken) {
        AccountLoginProvider p = account();
        if (p != null) {
            p.serverNoUiLoginUpDateAccount(type, newAccessToken, oldAccessToken);
        }
    }

    /**
     * Looks up ThirdLoginOffProvider directly rather than through account(), so a missing provider
     * is not logged.
     */
    public static void logOff() {
        ThirdLoginOffProvider p = ManagerClient.findManager(ThirdLoginOffProvider.class);
        if (p != null) {
            p.doLogOff();
        }
    }
}
