/*
 * Declares the account-login contract that a pluggable provider implements. It covers setup
 * through init with the Application and initInGameFirstSceneLoadEnd with a Context, forwarding of
 * activity results, and server-login operations. Those operations handle app, third-party and
 * UI-less login, account binding and unbinding, user data get and upload, user info, and exit. All
 * behaviour comes from the implementing class.
 */
package com.common.route.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import provider.BaseProvider;

public interface AccountLoginProvider extends BaseProvider{
    void init(Application application);

    void initInGameFirstSceneLoadEnd(Context context);

    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void forceLogin();
    public int serverLoginState();
    public void serverLoginShowUserCenter(boolean visible);
    public void serverLoginGetData(String uid);
    public void serverLoginUploadData(String uid, String data);
    /**
     * Variants of the get and upload calls above, keyed by a uuid instead of a uid; how they
     * differ is left to the implementation.
     */
    public void serverLoginGetData1_5(String uuid);
    public void serverLoginUploadData1_5(String uuid, String data);
    public void serverLoginApp();
    public void serverLoginAppOtherType(int loginType);
    public void serverLoginThirdSDK();
    public String serverLoginGetUserInfo(boolean bSwitch);
    public String serverLoginSupportItemInfo();
    public String serverLoginGetHwUserInfo();
    public void serverLoginGetUnionCode(String resultText,String code);
    public void serverLoginExit();
    public void loginComStatic(int type,String match);
    public void serverClearUserData();
    public void serverTouristBindThridLogin();
    public void serverChangeLoginAccount();
    public void serverNoUiLoginApp(String userName, String userPass,String country);
    public void serverNoUiLoginUpDateAccount(String userName, String userPass,String country);
    public void serverNoUiBindAccount(String userName,String userPass, String codeCaptcha,String country);
    public void serverNoUiUnBindAccount(String verifyTicket,String newUserPass, String codeCaptcha,String country);

    void doAccountLoginOff();
    void removeInterruptView();
}
