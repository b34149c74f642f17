/*
 * Provider contract for the privacy confirmation page: entering, showing, closing and reopening it
 * with a PrivacyDelegate, querying agreement, destroying it, and controlling permission-alert
 * frequency.
 */
package com.common.route.privacy;

import android.content.Context;

import com.common.common.managers.PrivacyDelegate;

import provider.BaseProvider;

public interface PrivacyProvider extends BaseProvider {
    void closeConfirmPage();

    void reopenConfirmPage();

    boolean isAgreePrivacy();

    void enterConfirmPage(Context context, PrivacyDelegate delegate);

    void showPrivacy(Context context, PrivacyDelegate delegate);

    void onDestroy();

    void enablePermissionAlert();

    void emptyPermissionFrequencyControl();

    void resetPermissionFrequencyControlStartTime();
}
