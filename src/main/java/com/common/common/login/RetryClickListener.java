/*
 * Retry button of the login-failure dialog. It restarts reLoginThirdSDK with showDialog true and
 * the original error callback, so another failure shows the dialog again.
 */
package com.common.common.login;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final LoginCallback loginCallback;

    RetryClickListener(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 再次触发登录流程
        loginCallback.loginManager.reLoginThirdSDK(true, loginCallback.callback);
    }
}
