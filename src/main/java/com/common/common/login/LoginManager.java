package com.common.common.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.callback.ErrorCallback;

import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.act.v2.ActivityHost;
import com.common.common.helper.PayManagerHelper;
import com.common.common.utils.Logger2;

public class LoginManager {
    private static LoginManager instance = null;
    private UserInfo userInfo = null;
    private View overlayView;
    AlertDialog loginDialog;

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

    public void reLoginThirdSDK(final boolean showDialog, final ErrorCallback errorCallback) {
        logMessage("reLoginThirdSDK");
        final Activity activity = ActivityHost.getInstance().getHost().getAct();
        if (overlayView == null && showDialog && activity != null && !activity.isFinishing()) {
            overlayView = new View(activity);
            // swallow all touches while the login is in progress
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            activity.addContentView(overlayView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        PayManagerHelper.getInstance().thirdUserLogin(new LoginCallback(this, errorCallback, showDialog, activity));
    }
}
