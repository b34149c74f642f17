/*
 * Receives a login failure from the third-party login started by LoginManager.reLoginThirdSDK. It
 * first closes any login dialog the manager still holds. When showDialog is set and the activity
 * is alive, it builds a retry/exit dialog from string resources looked up by name. It stores that
 * dialog in the manager's loginDialog field, so the next attempt can dismiss it. Without
 * showDialog, the error goes to the wrapped callback instead.
 */
package com.common.common.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

import app.callback.ErrorCallback;

class LoginCallback implements ErrorCallback {

    final LoginManager loginManager;

    final ErrorCallback callback;

    final boolean showDialog;

    final Activity activity;

    LoginCallback(LoginManager loginManager,
            ErrorCallback callback,
            boolean showDialog,
            Activity activity) {
        this.loginManager = loginManager;
        this.callback = callback;
        this.showDialog = showDialog;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        loginManager.logMessage("onLoginFailed");
        if (loginManager.loginDialog != null && loginManager.loginDialog.isShowing()) {
            loginManager.loginDialog.dismiss();
        }
        // With showDialog set but no live activity, neither branch acts: no dialog appears and the
        // wrapped callback is not called.
        if (showDialog) {
            if (activity != null && !activity.isFinishing()) {
                // Resources are resolved by name at runtime, so the app must define login_title,
                // login_hint, login_again, exit_app and login_failed_hint as strings. A missing
                // name gives id 0, and getString then throws.
                int titleInt = activity.getResources().getIdentifier("login_title", "string", activity.getPackageName());
                String title = activity.getString(titleInt);

                int hintInt = activity.getResources().getIdentifier("login_hint", "string", activity.getPackageName());
                String hint = activity.getString(hintInt);

                int againInt = activity.getResources().getIdentifier("login_again", "string", activity.getPackageName());
                String again = activity.getString(againInt);

                int exitInt = activity.getResources().getIdentifier("exit_app", "string", activity.getPackageName());
                String exit = activity.getString(exitInt);

                int failedHintInt = activity.getResources().getIdentifier("login_failed_hint", "string", activity.getPackageName());
                String failedHint = activity.getString(failedHintInt);

                AlertDialog.Builder builder = null;
                // The Material alert theme needs API 21; older devices use the default dialog
                // theme.
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }

                builder.setTitle(title)
                        .setMessage(hint)
                        .setPositiveButton(again, new RetryClickListener(this))
                        .setNegativeButton(exit, new ExitClickListener(this, failedHint));
                // Not cancelable, so back or an outside tap cannot close it; the user must pick
                // retry or exit.
                builder.setCancelable(false);
                loginManager.loginDialog = builder.create();
                loginManager.loginDialog.show();
            }
        } else {
            if (callback != null) {
                callback.onError(code, msg);
            }
        }
    }
}
