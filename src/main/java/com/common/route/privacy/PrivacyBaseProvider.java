/*
 * Provider contract that opens privacy-policy and terms-of-service pages, each with a separate
 * foreign variant, plus a filing web page. It opens a privacy activity either by action or offline
 * with a given title and language. It also reports whether privacy screens should show and whether
 * user info may be collected, and it accepts the app's background state.
 */
package com.common.route.privacy;

import android.app.Activity;
import android.content.Context;

import provider.BaseProvider;

public interface PrivacyBaseProvider extends BaseProvider {

    void gotoPrivacyPolicy(Activity activity);

    void gotoPrivacyForeign(Activity activity);

    void gotoTermsService(Activity activity);

    void gotoTermsServiceForeign(Activity activity);

    void gotoAppFilingGovWeb();

    void setAppEnterBackgroundState(boolean isAppInBackground);

    boolean allowCollectUserInfo();

    boolean isAllowCollectUserInfoNorLogError();

    void openPrivacyActivity(Activity activity, String action, boolean bSettingPage);

    void openPrivacyActivityWithOffline(Activity activity, String action, String title, String language);

    boolean isShowPrivacy(Context context);

    boolean isShowForeignPrivacy(Context context);

    void enableTempAlreadyAgree();

    boolean getOccasionLimitation();
}
