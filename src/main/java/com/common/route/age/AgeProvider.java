/*
 * Provider contract for showing an age check on an Activity and for reading a boolean age value.
 */
package com.common.route.age;

import android.app.Activity;

import provider.BaseProvider;

public interface AgeProvider extends BaseProvider {
    String TAG = "AgeProvider";
    void showAge(Activity activity, String type, ShowAgeCallBack agecallback);
    boolean getAgeVaule();
}
