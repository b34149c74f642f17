/*
 * Handles the exit button of the login-failure dialog. It reports the failure hint through
 * ErrorReporter for the activity held by the LoginCallback, then hands shutdown to an
 * ExitRunnable.
 */
package com.common.common.login;

import android.content.DialogInterface;
import android.os.Handler;

import com.common.common.utils.ErrorReporter;

class ExitClickListener implements DialogInterface.OnClickListener {

    final LoginCallback loginCallback;

    final String message;

    ExitClickListener(LoginCallback loginCallback, String failedHint) {
        this.loginCallback = loginCallback;
        this.message = failedHint;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ErrorReporter.getInstance().report(loginCallback.activity,
                message);
        // The zero-delay post lets this click handler return before the app is torn down.
        new Handler().postDelayed(new ExitRunnable(this), 0);
    }
}
