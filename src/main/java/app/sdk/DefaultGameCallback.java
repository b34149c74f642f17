/*
 * Turns SDK events into named messages for the running game activity. Most handlers pack their
 * arguments into a HashMap and pass it, with a fixed callback name, to dispatchCallbackMap.
 * List-shaped results go to dispatchCallbackList instead. Both static helpers look up the current
 * host through ActivityHost and hand the name and payload to the host's commonCallbackByMap or
 * commonCallbackByList. One shared instance is built lazily through the nested InstanceHolder and
 * returned by getInstance2, and the handlers keep no state of their own between calls.
 */
package app.sdk;

import com.common.common.act.v2.ActivityHost;
import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GameCallback.getInstance returns this implementation for every app type except the Cocos one. To
 * the host, the callback name string is the only thing that identifies an event, so handlers that
 * pass the same name (the two video results both use afterVideo) arrive at the host as the same
 * event.
 */
public class DefaultGameCallback extends GameCallback {

    /**
     * Private, so the only instance is the one InstanceHolder creates, and getInstance2 is the way
     * to reach it.
     */
    private DefaultGameCallback() {}

    /**
     * Reading InstanceHolder.instance here is what triggers that class's initialization. The JVM
     * therefore builds the instance once, on the first call, and concurrent first callers all see
     * that same object without any lock in this method.
     */
    public static DefaultGameCallback getInstance2() {
        return InstanceHolder.instance;
    }

    /**
     * The host is looked up on every call rather than cached, so events follow whichever activity
     * ActivityHost holds at that moment. The host must be a MainGameAct: any other type makes the
     * cast throw ClassCastException, and a null host makes the method call throw
     * NullPointerException.
     */
    public static void dispatchCallbackMap(final String methodName, final HashMap<String, Object> paramMap) {
        ((MainGameAct) ActivityHost.getInstance().getHost()).commonCallbackByMap(methodName, paramMap);
    }

    /**
     * Uses the same host lookup and cast rules as dispatchCallbackMap. The list is forwarded
     * exactly as given, with no null or empty check, so an empty list still produces a callback
     * and a null list reaches the host as null.
     */
    public static void dispatchCallbackList(final String methodName, final List<Map<String, String>> paramList) {
        ((MainGameAct) ActivityHost.getInstance().getHost()).commonCallbackByList(methodName, paramList);
    }

    @Override
    public int getState() {
        // This implementation always reports the constant 0, and no code in this class changes it.
        return 0;
    }

//===>func client callback
    //===> 客户端功能回调

    /**
     * 获取地理位置信息
     */
    @Override
    public void onLocationResult(int code, String country, String city, String street, String name, double latitude, double longitude) {
        // The map keys, not the parameter names, are what the host reads: city is sent as state,
        // street as city and name as subLocality. The log line uses those same labels, so logs and
        // payloads can be compared directly.
        logDebug("locationCallback, code:" + code + ",country:" + country + ",state:" + city + ",city:" + street + ",subLocality:" + name + ",lat:" + latitude + ",lng:" + longitude);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("country", country);
        map.put("state", city);
        map.put("city", street);
        map.put("subLocality", name);
        // latitude and longitude are autoboxed to Double, because the map holds Object values.
        map.put("lat", latitude);
        map.put("lng", longitude);
        dispatchCallbackMap("locationCallback", map);
    }

    /**
     * 根据IP获取位置信息
     */
    @Override
    public void onLocationByIpResult(String code, String msg) {
        // Both values are passed through as strings, unparsed, under the keys code and msg.
        logDebug("locationByIpCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        dispatchCallbackMap("locationByIpCallback", map);
    }

    /**
     * 视频播放
     */
    @Override
    public void onVideoPlayed(int videoFlag) {
        // Sends afterVideo with result fixed at 1 and no actionTime key; for videoFlag 3 the
        // payload is {videoFlag=3, result=1}.
        notifyVideoResult(videoFlag, 1);
    }

    /**
     * 视频播放
     */
    @Override
    public void onVideoAction(int videoFlag, long actionTime) {
        // Also sends afterVideo, but with result 0 and the caller's time: onVideoAction(3, 5000)
        // yields {videoFlag=3, result=0, actionTime=5000}. The host can tell this case from
        // onVideoPlayed only by the result value and by whether actionTime is present.
        notifyVideoPlayed(videoFlag, 0, actionTime);
    }

    /**
     * 视频展示
     */
    @Override
    @Deprecated
    public void onVideoShown(int videoFlag) {
        logDebug("视频展示回调, videoFlag:" + videoFlag);
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoFlag", videoFlag);
        // The timestamp is taken when this method runs, not when the video was shown. It is in
        // milliseconds since the epoch and is stored as a Long.
        map.put("actionTime", System.currentTimeMillis());
        dispatchCallbackMap("videoShow", map);
    }

    /**
     * 无界面登录回调
     */
    @Override
    public void onServerNoUiLogin(String state) {
        logInfo("serverNoUiLoginCallBack");
        HashMap<String, Object> map = new HashMap<>();
        // state is forwarded untouched; HashMap accepts null values, so a null state arrives as a
        // null entry under the key state.
        map.put("state", state);
        dispatchCallbackMap("serverNoUiLoginCallBack", map);
    }

    @Override
    public void onAdEcpm(int adzType, double ecpm) {
        // The ad type and eCPM are logged before dispatch, so a failure inside the host still
        // leaves this trace in the log.
        logDebug("adECPMCallBack, adzType:" + adzType + " ecpm:" + ecpm);
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", adzType);
        map.put("ecpm", ecpm);
        // Callback names are passed exactly as written, including case; this one begins with an
        // uppercase AdECPM, unlike most names here.
        dispatchCallbackMap("AdECPMCallBack", map);
    }

    /**
     * 测试模式检测
     */
    @Override
    public void onTestModeChecked(String result) {
        logDebug("checkTestModeCallback---code:" + result);
        HashMap<String, Object> map = new HashMap<>();
        // The result string goes out under the key code, so the host reads the test-mode outcome
        // from code, not from result.
        map.put("code", result);
        dispatchCallbackMap("checkTestModeCallback", map);
    }

    /**
     * 插屏展示
     */
    @Override
    public void onInterstitialShown(int result) {
        logDebug("插屏广告展示回调 showInterstitialResultCallback---result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        // actionTime is stamped here at dispatch time, in epoch milliseconds, the same way as in
        // onVideoShown.
        map.put("actionTime", System.currentTimeMillis());
        dispatchCallbackMap("showInterstitialResult", map);
    }

    /**
     * 插屏关闭回调
     */
    @Override
    public void onInterstitialClosed() {
        logDebug("插屏广告关闭回调 showInterstitialCloseCallback");
        HashMap<String, Object> map = new HashMap<>();
        // An empty map is sent rather than null, so the host receives a map object even for events
        // that carry no data.
        dispatchCallbackMap("showInterstitialClose", map);
    }

    @Override
    public void onNewOrderStarted(String pOrderId) {
        logInfo("startNewOrderCallback, orderId:" + pOrderId);
        HashMap<String, Object> map = new HashMap<>();
        // Order and payment events in this class log at info level rather than debug.
        map.put("orderId", pOrderId);
        dispatchCallbackMap("startNewOrderCallback", map);
    }

    @Override
    public void onPayFinished(String orderId, String subProductID, String currencyCode, String iso, long finishDate, String exchangeInfo) {
        logInfo("Pay finishDate:" + finishDate);
    }

    @Override
    public void onPayFailed(String orderId, String errorMsg) {
        logInfo("payFailedCallback, orderId:" + orderId + ",erroMsg:" + errorMsg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("msg", errorMsg);
        // errorMsg is sent under the key msg, the same key the redeem and exchange handlers use
        // for their text results.
        dispatchCallbackMap("payFailedCallback", map);
    }

    @Override
    public void onPlatSucceed(String orderId, String json) {
        logInfo("platSucceedCallback, orderId:" + orderId + ",json:" + json);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // json is sent as the raw string; this class does not parse it.
        map.put("json", json);
        dispatchCallbackMap("platSucceedCallback", map);
    }

    @Override
    public void onPaymentRecord(String orderID, String productID, String currencyCode, long quantity) {
    }

    @Override
    public void onFixOrdersResult(List<Map<String, String>> json) {
        // List-shaped results skip building a map and go straight through dispatchCallbackList
        // under their own callback name.
        dispatchCallbackList("getFixOrdersByPlatCallback", json);
    }

    @Override
    public void onFailedOrdersResult(List<Map<String, String>> json) {
        dispatchCallbackList("getFailedOrdersByPlatCallback", json);
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClicked(int adzType) {
        logDebug("onAdsClick---adzType: " + adzType);
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", adzType);
        // adzType is autoboxed to Integer under the key adzType, the same key onAdEcpm uses.
        dispatchCallbackMap("adsClickCallback", map);
    }

    @Override
    public void onBackKeyBoard() {

    }

    /**
     * 初始化口令红包
     */
    @Override
    public void onRedeemAllInfoResult(String code, String result) {
        // All four redeem handlers share one shape: the string code under code and result under
        // msg, each with its own callback name.
        logDebug("redeemGetAllInfoCallback---code:" + code + ",msg:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", result);
        dispatchCallbackMap("redeemGetAllInfoCallback", map);
    }

    /**
     * 获取口令红包码
     */
    @Override
    public void onRedeemCodeResult(String code, String result) {
        logDebug("redeemGetCodeCallback---code:" + code + ",msg:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", result);
        dispatchCallbackMap("redeemGetCodeCallback", map);
    }

    /**
     * 验证口令红包码是否可用
     */
    @Override
    public void onRedeemVerifyCodeResult(String code, String result) {
        // This handler differs from onRedeemCodeResult only in its callback name. When copying one
        // of these handlers, that name string must be changed too, or the host receives the event
        // as the wrong callback.
        logDebug("redeemVerifyCodeCallback---code:" + code + ",msg:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", result);
        dispatchCallbackMap("redeemVerifyCodeCallback", map);
    }

    /**
     * 消费口令红包码
     */
    @Override
    public void onRedeemOffCodeResult(String code, String result) {
        logDebug("redeemOffCodeCallback---code:" + code + ",msg:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", result);
        dispatchCallbackMap("redeemOffCodeCallback", map);
    }

    /**
     * 验证兑换码
     */
    @Override
    public void onExchangeCodeVerifyResult(String code, String result) {
        // The exchange-code handlers follow the same code/msg shape as the redeem handlers.
        logDebug("exchangeCodeVerifyCallback---code:" + code + ",msg:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", result);
        dispatchCallbackMap("exchangeCodeVerifyCallback", map);
    }

    /**
     * 确认兑换码
     */
    @Override
    public void onExchangeCodeConfirmResult(String code, String result) {
        logDebug("exchangeCodeConfirmCallback---code:" + code + ",msg:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", result);
        dispatchCallbackMap("exchangeCodeConfirmCallback", map);
    }

    @Override
    public void onRefundProductsResult(List<Map<String, String>> json) {
        // The refund list is forwarded unchanged, with no key mapping.
        dispatchCallbackList("getRefundProductCallback", json);
    }

    @Override
    public void onQryGivenGiftResult(List<Map<String, String>> json) {
        dispatchCallbackList("getQryGivenGiftCallback", json);
    }

    /**
     * 还原静逸购买数据
     */
    @Override
    public void onRestoreStaticResult(List<Map<String, String>> jsonData) {
        // jsonData is forwarded unchanged under startRestoreStaticCallback.
        dispatchCallbackList("startRestoreStaticCallback", jsonData);
    }

    @Override
    public void onSubscriptionResult(String product, int statue, String data) {
        logInfo("getSubscriptionResultCallBack, pProductID:" + product + ",iStatue:" + statue + ",expiresDate:" + data);
        HashMap<String, Object> map = new HashMap<>();
        // The keys keep the exact spellings pProductID and iStatue that the host reads, and data
        // is sent as expiresDate.
        map.put("pProductID", product);
        map.put("iStatue", statue);
        map.put("expiresDate", data);
        dispatchCallbackMap("getSubscriptionResultCallBack", map);
    }

    /**
     * 视频播放后的回调
     */
    public void notifyVideoPlayed(int videoFlag, int result, long actionTime) {
        // Called by onVideoAction. Being public, other code can also raise afterVideo with an
        // explicit result and time.
        logDebug("视频播放回调, videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoFlag", videoFlag);
        map.put("result", result);
        map.put("actionTime", actionTime);
        dispatchCallbackMap("afterVideo", map);
    }

    /**
     * 视频播放后的回调（不带时间）
     */
    public void notifyVideoResult(int videoFlag, int result) {
        // Uses the same callback name as notifyVideoPlayed but omits actionTime, so a host that
        // reads actionTime must allow for that key being absent.
        logDebug("视频播放回调, videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoFlag", videoFlag);
        map.put("result", result);
        dispatchCallbackMap("afterVideo", map);
    }

//===>func sever callback

    /**
     * 返回当前国家iso缩写
     */
    @Override
    public void onCountryCodeResult(String result) {
        // This handler writes no log line, unlike most here; the country code goes out under the
        // key result.
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        dispatchCallbackMap("OnlineIsoCountryCodeCallback", map);
    }

    /**
     * 服务器资源更新回调信息
     */
    @Override
    public void onStatusChanged(int urlType, int vmSize, String content) {

    }

    /**
     * 注销账号状态回调
     */
    @Override
    public void onCancelAccountStatus(int code, int status, String result) {
        // All three values go out as given, with code and status autoboxed to Integer.
        logDebug("getCancelAccountStatusCallback---code:" + code + ",status:" + status + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("status", status);
        map.put("result", result);
        dispatchCallbackMap("getCancelAccountStatusCallback", map);
    }

    /**
     * 游戏登录回调
     */
    @Override
    public void onLoginResult(int code, String userInfo) {
        logDebug("游戏登入回调, code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("userInfo", userInfo);
        // code and userInfo use the same keys that onGameServiceUserInfo fills, so both login
        // results share one payload shape.
        dispatchCallbackMap("loginCallback", map);
    }

    /**
     * 登录用户信息
     */
    @Override
    public void onLoginUserInfo(String userInfo) {
        logDebug("loginGetUserInfoCallback---userInfo:" + userInfo);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userInfo", userInfo);
        dispatchCallbackMap("loginGetUserInfoCallback", map);
    }

    /**
     * 游戏服务登录信息
     */
    @Override
    public void onGameServiceUserInfo(int result, String content) {
        logDebug("gameServiceGetUserInfoCallback---code:" + result + ",userInfo:" + content);
        HashMap<String, Object> map = new HashMap<>();
        // result is sent as code and content as userInfo.
        map.put("code", result);
        map.put("userInfo", content);
        dispatchCallbackMap("gameServiceGetUserInfoCallback", map);
    }

    /**
     * 分数排行榜
     */
    @Override
    public void onRanklistQueryRank(int rankType, String resultValue) {
        logDebug("ranklistQueryRankCallback, code:" + rankType + ",result:" + resultValue);
        HashMap<String, Object> map = new HashMap<>();
        // rankType is sent under the key code. Both rank query handlers and onRanklistAddRankData
        // use this code/result shape.
        map.put("code", rankType);
        map.put("result", resultValue);
        dispatchCallbackMap("ranklistQueryRankCallback", map);
    }

    /**
     * 分数排行榜
     */
    @Override
    public void onRanklistQueryRankList(int rankType, String resultValueList) {
        logDebug("ranklistQueryRankListCallback, code:" + rankType + ",result:" + resultValueList);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", rankType);
        map.put("result", resultValueList);
        dispatchCallbackMap("ranklistQueryRankListCallback", map);
    }

    /**
     * 用户排行榜
     */
    @Override
    public void onUserRankListResult(int count, String resultValueList) {
        logDebug("ranklistQueryUserRankListCallback, code:" + count + ",result:" + resultValueList);
        HashMap<String, Object> map = new HashMap<>();
        // count is also sent under code, keeping the same code/result shape as the rank queries.
        map.put("code", count);
        map.put("result", resultValueList);
        dispatchCallbackMap("ranklistQueryUserRankListCallback", map);
    }

    /**
     * 上传分数
     */
    @Override
    public void onRanklistAddRankData(int rankType, String resultValue) {
        logDebug("ranklistAddRankDataCallback, code:" + rankType + ",result:" + resultValue);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", rankType);
        map.put("result", resultValue);
        dispatchCallbackMap("ranklistAddRankDataCallback", map);
    }

    /**
     * 服务器登录结果
     */
    @Override
    public void onServerLoginResult(int type) {
        logInfo("serverLoginResultCallBack---type:" + type);
        HashMap<String, Object> map = new HashMap<>();
        // The login type is autoboxed to Integer and sent under the key type.
        map.put("type", type);
        dispatchCallbackMap("serverLoginResultCallBack", map);
    }

    /**
     * 第三方平台信息校验
     */
    @Override
    public void onThirdSensitiveInfoChecked(String result) {
        logDebug("checkThirdSensitiveInfoCallback---result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        dispatchCallbackMap("checkThirdSensitiveInfoCallback", map);
    }

//===>func cloud callback

    /**
     * 云存档拉取回调
     */
    @Override
    public void onPullCloudArchiveResult(int result, String token, String version, String cloudData) {
        logDebug("pullCloudArchiveCallback");
        HashMap<String, Object> map = new HashMap<>();
        // Parameters are renamed on the way out: token becomes msg, version becomes key and
        // cloudData becomes value.
        map.put("code", result);
        map.put("msg", token);
        map.put("key", version);
        map.put("value", cloudData);
        dispatchCallbackMap("pullCloudArchiveCallback", map);
    }

    /**
     * 云存档上传回调
     */
    @Override
    public void onUploadCloudArchiveResult(int result, String msg, String key) {
        logDebug("uploadCloudArchiveCallback");
        HashMap<String, Object> map = new HashMap<>();
        // Uses the same code, msg and key keys as the pull result.
        map.put("code", result);
        map.put("msg", msg);
        map.put("key", key);
        dispatchCallbackMap("uploadCloudArchiveCallback", map);
    }

    /**
     * 实名认证
     */
    @Override
    public void onCertificationResult(int result) {
        // The certification handlers write no log line; each sends a single result integer under
        // its own callback name.
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        dispatchCallbackMap("certificationCallback", map);
    }

    /**
     * 是否要进行实名认证
     */
    @Override
    @Deprecated
    public void onNeedCertification(int result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        dispatchCallbackMap("needCertificationCallback", map);
    }

    /**
     * 是否已实名认证
     */
    @Override
    public void onCheckCertificationResult(int result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        dispatchCallbackMap("checkCertificationedCallback", map);
    }

    /**
     * app 进入了前台
     */
    @Override
    public void onAppEnterForeground() {
        HashMap<String, Object> map = new HashMap<>();
        // An empty map is sent so the host always gets a non-null payload for lifecycle events.
        dispatchCallbackMap("onAppEnterForeground", map);
    }

    @Override
    public void onAppEnterBackground() {
        HashMap<String, Object> map = new HashMap<>();
        dispatchCallbackMap("onAppEnterBackground", map);
    }

    /**
     * 屏幕尺寸改变
     */
    @Override
    public void onScreenSizeChanged(int result, int content) {
        HashMap<String, Object> map = new HashMap<>();
        // The first argument is sent as width and the second as height, in the order the base
        // declaration names them.
        map.put("width", result);
        map.put("height", content);
        dispatchCallbackMap("notifyScreenSizeChanged", map);
    }

    /**
     * 分享App回调
     *
     * @param platType 分享平台类型
     */
    @Override
    public void onShareAppFinished(int platType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("platType", platType);
        // platType is the only entry, autoboxed to Integer.
        dispatchCallbackMap("afterShareApp", map);
    }

//===>func media callback

    /**
     * 拷贝至系统相册
     */
    @Override
    public void onCopyToAlbumResult(int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        // status is sent under the key status.
        dispatchCallbackMap("copy2SystemDCIMCallback", map);
    }

    /**
     * 解压回调
     */
    @Override
    public void onUnzipResult(int pResult, String pInfo) {
        logDebug("unZipPathToPathCallback");
        HashMap<String, Object> map = new HashMap<>();
        // pResult is sent under code and pInfo under info.
        map.put("code", pResult);
        map.put("info", pInfo);
        dispatchCallbackMap("unZipPathToPathCallback", map);
    }

    /**
     * 进入好评回调
     */
    @Override
    public void onRateAppCallback() {
        logDebug("好评回调了");
        HashMap<String, Object> map = new HashMap<>();
        // No data accompanies this event; the map stays empty.
        dispatchCallbackMap("afterComment", map);
    }

    /**
     * 图片相册和拍照回调
     */
    @Override
    public void onImagePicked(String imageArray) {
        logDebug("图片相册和拍照获取成功的回调, path:" + imageArray);
        HashMap<String, Object> map = new HashMap<>();
        // imageArray is one string sent under path; this class does not split it.
        map.put("path", imageArray);
        dispatchCallbackMap("imagePickCallback", map);
    }

    /**
     * 文件回调
     */
    @Override
    public void onFileSelected(String files) {
        logDebug("serverFileSelectorCallBack");
        HashMap<String, Object> map = new HashMap<>();
        // The selection string also goes out under path, the same key onImagePicked uses.
        map.put("path", files);
        dispatchCallbackMap("serverFileSelectorCallBack", map);
    }

    /**
     * 相册和相机权限回调
     */
    @Override
    public void onCameraAlbumPermission(boolean result) {
        logDebug("图片相册和拍照获取成功的回调, permission:" + result);
        HashMap<String, Object> map = new HashMap<>();
        // The boolean is autoboxed to Boolean under the key permission.
        map.put("permission", result);
        dispatchCallbackMap("cameraAlbumPermissionCallback", map);
    }

    /**
     * 图片相册和拍照权限回调
     */
    @Override
    public void onPhotoCameraAuthorizationResult(int result, int podeType) {
        logDebug("图片相册和拍照获取成功的回调, type:" + result + "result:" + podeType);
        HashMap<String, Object> map = new HashMap<>();
        // result is sent under type and podeType under result; the log line uses the same labels.
        map.put("type", result);
        map.put("result", podeType);
        dispatchCallbackMap("showPhotoCameraAuthorizationCallback", map);
    }

    /**
     * 获取二维码回调
     */
    @Override
    public void onQrCodeCreated(String content) {
        logDebug("获取二维码的回调, path:" + content);
        HashMap<String, Object> map = new HashMap<>();
        map.put("path", content);
        dispatchCallbackMap("createQRcodeCallback", map);
    }

//===>func gdpr callback

    /**
     * 是否欧洲地区
     */
    @Override
    public void onEeaLocationResult(boolean result) {
        logDebug("isRequestLocationInEeaOrUnknownCallback，result：" + result);
        HashMap<String, Object> map = new HashMap<>();
        // The boolean is autoboxed to Boolean under result.
        map.put("result", result);
        dispatchCallbackMap("isRequestLocationInEeaOrUnknownCallback", map);
    }

    /**
     * 弹出隐私授权
     */
    @Override
    public void onShowGdprInApp(int result, int newGdprStatus, String gdpr_consent_string) {
        logDebug("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

//===>func play with watch callback

    /**
     * 手表连接状态
     */
    @Override
    public void onWatchConnectStateChanged(int result) {
        logDebug("receiveMessageConnectStateCallBack");
        HashMap<String, Object> map = new HashMap<>();
        // result is sent under state. The callback name differs from the label in the log line,
        // and the host receives only the name passed here.
        map.put("state", result);
        dispatchCallbackMap("receiveDataFromWatchOnConnectCallback", map);
    }

    /**
     * 手表端发来的文件
     */
    @Override
    public void onWatchFileReceived(String filePath) {
        logDebug("receiveFileFromWatchCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("filePath", filePath);
        // filePath is forwarded unchanged; as with the other watch handlers, the log label and the
        // callback name differ.
        dispatchCallbackMap("receiveDataFromWatchOnFileCallback", map);
    }

    /**
     * 手表端发来的数据
     */
    @Override
    public void onWatchMessageReceived(String dataJSONString) {
        logDebug("receiveMessageFromWatchCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("msg", dataJSONString);
        // The message text is sent under msg without being parsed.
        dispatchCallbackMap("receiveDataFromWatchOnMessageCallBack", map);
    }

    /**
     * 手表初始化状态
     */
    @Override
    public void onWatchConnectInit(int state) {
        logDebug("initWatchConnect");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        // The initialization state is autoboxed to Integer under state.
        dispatchCallbackMap("initWatchConnectCallBack", map);
    }

    /**
     * 向手表端发送文件
     */
    @Override
    public void onWatchFileSent(int result) {
        logDebug("sendFileToWatchSendResultCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", result);
        // The send result is sent under code, the key shared with onWatchMessageSent and
        // onWatchFileCancelled.
        dispatchCallbackMap("sendFileToWatchOnSendResultCallBack", map);
    }

    /**
     * 向手表端发送数据
     */
    @Override
    public void onWatchMessageSent(int result) {
        logDebug("sendMessageToWatchSendResultCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", result);
        dispatchCallbackMap("sendMessageToWatchOnSendResultCallBack", map);
    }

    /**
     * 发送文件进度
     */
    @Override
    public void onWatchFileSendProgress(long progress) {
        logDebug("querySendFileToWatchProgress");
        HashMap<String, Object> map = new HashMap<>();
        map.put("progress", progress);
        // progress is boxed to Long. Here the log label and the callback name match, unlike in the
        // other watch handlers.
        dispatchCallbackMap("querySendFileToWatchProgress", map);
    }

    /**
     * 取消发送手表文件
     */
    @Override
    public void onWatchFileCancelled(int result) {
        logDebug("cancelFileToWatchCancelResultCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", result);
        // The cancel result is sent under code.
        dispatchCallbackMap("cancelFileToWatchCancelResultCallBack", map);
    }

//===>func google play instant callback

    /**
     * 谷歌BP下载进度
     */
    @Override
    public void onGoogleAssetDownloadProgress(String pName, long iCurrentSize, long iTatolSize) {
        logDebug("downloadGoogleAssetScheduleCallBack");
        HashMap<String, Object> map = new HashMap<>();
        // pName is sent as moduleName, the key shared by all three asset download handlers.
        map.put("moduleName", pName);
        map.put("totalSize", iCurrentSize);
        map.put("downloadSize", iTatolSize);
        dispatchCallbackMap("downloadGoogleAssetScheduleCallBack", map);
    }

    /**
     * 谷歌BP下载失败
     */
    @Override
    public void onGoogleAssetDownloadFailed(String pName, int iErrorCode) {
        logDebug("downloadGoogleAssetFailCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("moduleName", pName);
        // iErrorCode is autoboxed to Integer under errorCode.
        map.put("errorCode", iErrorCode);
        dispatchCallbackMap("downloadGoogleAssetFailCallBack", map);
    }

    /**
     * 谷歌BP下载成功
     */
    @Override
    public void onGoogleAssetDownloadSuccess(String pName, String pDir) {
        logDebug("downloadGoogleAssetSuccessCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("moduleName", pName);
        // pDir is sent under assetPath.
        map.put("assetPath", pDir);
        dispatchCallbackMap("downloadGoogleAssetSuccessCallBack", map);
    }

//===>func google play ai callback

    @Override
    public void onAigcAskResult(String iCode, String message) {
        logDebug("aigcAskCallback---code:" + iCode + ",msg:" + message);
        HashMap<String, Object> map = new HashMap<>();
        // The code arrives as a String and is forwarded as one under code.
        map.put("code", iCode);
        map.put("msg", message);
        dispatchCallbackMap("aigcAskCallback", map);
    }

    /**
     * 激励视频按钮状态
     */
    @Override
    public void onVideoButtonStatusSet(int status) {
        logDebug("设置激励视频按钮状态, status:" + status);
        HashMap<String, Object> map = new HashMap<>();
        // status is autoboxed to Integer under status.
        map.put("status", status);
        dispatchCallbackMap("setVideoButtonStatus", map);
    }

    // 延迟创建的单例
    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which happens on the first
         * getInstance2 call, not when DefaultGameCallback itself is loaded.
         */
        private final static DefaultGameCallback instance = new DefaultGameCallback();
    }
}
