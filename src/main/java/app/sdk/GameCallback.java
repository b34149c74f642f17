/*
 * Declares the full set of SDK event callbacks as abstract methods and chooses, at call time,
 * which implementation receives them. getInstance returns CallbackDispatcher's instance for the
 * Cocos app type and DefaultGameCallback's shared instance for every other type. It also records a
 * label for the chosen type in a static field. logInfo and logDebug prefix each message with that
 * label and send it through Logger2 under one fixed tag. Because only getInstance sets the label,
 * lines logged before its first call carry the prefix Undefined.
 */
package app.sdk;

import com.common.common.AppType;
import com.common.common.UserApp;
import com.common.common.utils.Logger2;

import java.util.List;
import java.util.Map;

public abstract class GameCallback {
    /**
     * Shared through logInfo and logDebug, so lines from every subclass are logged under this one
     * tag.
     */
    private static String TAG = "COM-GameCallbackHelper";
    /**
     * Written by each getInstance call and read by the log helpers. Because it is static, the most
     * recent call's label prefixes log lines from every instance.
     */
    private static String currentAppType = "Undefined";
    
    /**
     * The choice is made on every call rather than once, so if UserApp.getAppType changes between
     * calls, both the returned implementation and the log label change with it.
     */
    public static GameCallback getInstance() {
        GameCallback callback;
        // equals is called on the constant, so a null app type fails the test and takes the
        // default branch. There currentAppType becomes null, and log lines then start with the
        // text null.
        if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
            // The Cocos branch stores the fixed label Cocos instead of the raw app type string.
            currentAppType = "Cocos";
            callback = CallbackDispatcher.getInstance();
        } else {
            currentAppType = UserApp.getAppType();
            // DefaultGameCallback's accessor is named getInstance2. Calling
            // DefaultGameCallback.getInstance would resolve to this inherited static method and
            // run the type check again.
            callback = DefaultGameCallback.getInstance2();
        }
        return callback;
    }

//===>func client callback
    //===> 客户端功能回调

    /**
     * 视频播放
     */
    public abstract void onVideoPlayed(int videoFlag);

    /**
     * 视频播放
     */
    public abstract void onVideoAction(int videoFlag, long actionTime);

    /**
     * 视频展示
     */
    @Deprecated
    public abstract void onVideoShown(int videoFlag);

    /**
     * 设置激励视频按钮状态
     */
    public abstract void onVideoButtonStatusSet(int status);

    /**
     * 无界面登录回调
     */
    public abstract void onServerNoUiLogin(String state);

    /**
     * 测试模式检测
     */
    public abstract void onTestModeChecked(String result);

    /**
     * 获取地理位置信息
     */
    public abstract void onLocationResult(int code, String country, String city, String street, String name, double latitude, double longitude);

    /**
     * 根据IP获取位置信息
     */
    public abstract void onLocationByIpResult(String code, String msg);

    /**
     * 插屏展示
     */
    public abstract void onInterstitialShown(int result);

    /**
     * 插屏关闭回调
     */
    public abstract void onInterstitialClosed();

    /**
     * 开始新的订单
     *
     * @param orderID 订单号
     */
    public abstract void onNewOrderStarted(String orderID);

    /**
     * 支付成功
     */
    public abstract void onPayFinished(String orderID, String productID, String currencyCode, String iso, long finishDate, String exchangeInfo);

    /**
     * 支付失败
     */
    public abstract void onPayFailed(String orderID, String errorMsg);

    /**
     * 平台支付成功
     */
    public abstract void onPlatSucceed(String orderId, String json);

    /**
     * 支付记录回调
     */
    public abstract void onPaymentRecord(String orderID, String productID, String currencyCode, long quantity);

    /**
     * 修复未完成订单
     */
    public abstract void onFixOrdersResult(List<Map<String, String>> json);

    /**
     * 获取失败订单
     */
    public abstract void onFailedOrdersResult(List<Map<String, String>> json);

    /**
     * 广告点击回调
     */
    public abstract void onAdClicked(int adzType);

    /**
     * 广告ecpm回调
     */
    public abstract void onAdEcpm(int adzType, double ecpm);

    /**
     * 手机返回键按下
     */
    public abstract void onBackKeyBoard();

    /**
     * 初始化口令红包返回
     */
    public abstract void onRedeemAllInfoResult(String code, String result);

    /**
     * 获取口令红包码返回
     */
    public abstract void onRedeemCodeResult(String code, String result);

    /**
     * 验证口令红包码是否可用返回
     */
    public abstract void onRedeemVerifyCodeResult(String code, String result);

    /**
     * 消费口令红包码返回
     */
    public abstract void onRedeemOffCodeResult(String code, String result);

    /**
     * 验证兑换码
     */
    public abstract void onExchangeCodeVerifyResult(String code, String result);

    /**
     * 确认兑换码
     */
    public abstract void onExchangeCodeConfirmResult(String code, String result);

    /**
     * 退款的商品
     */
    public abstract void onRefundProductsResult(List<Map<String, String>> json);

    /**
     * 查询已赠送礼物
     */
    public abstract void onQryGivenGiftResult(List<Map<String, String>> json);

    /**
     * 还原静逸购买数据
     */
    public abstract void onRestoreStaticResult(List<Map<String, String>> jsonData);

    /**
     * 获取订阅的数据
     */
    public abstract void onSubscriptionResult(String product, int statue, String data);

//===>func sever callback

    /**
     * 返回当前国家iso缩写
     */
    public abstract void onCountryCodeResult(String result);

    /**
     * 服务器资源更新回调信息
     */
    public abstract void onStatusChanged(int urlType, int vmSize, String content);

    /**
     * 注销账号状态回调
     */
    public abstract void onCancelAccountStatus(int code, int status, String result);

    /**
     * 游戏登录回调
     */
    public abstract void onLoginResult(int code, String userInfo);

    /**
     * 登录用户信息
     */
    public abstract void onLoginUserInfo(String result);

    /**
     * 游戏服务登录信息
     */
    public abstract void onGameServiceUserInfo(int result, String content);

    /**
     * 分数排行榜
     */
    public abstract void onRanklistQueryRank(int rankType, String resultValue);

    /**
     * 分数排行榜
     */
    public abstract void onRanklistQueryRankList(int rankType, String resultValueList);

    /**
     * 用户排行榜
     */
    public abstract void onUserRankListResult(int count, String resultValueList);

    /**
     * 上传分数
     */
    public abstract void onRanklistAddRankData(int rankType, String resultValue);

    /**
     * 服务器登录结果
     */
    public abstract void onServerLoginResult(int result);

    /**
     * 第三方平台信息校验
     */
    public abstract void onThirdSensitiveInfoChecked(String result);

//===>func cloud callback

    /**
     * 云存档拉取回调
     */
    public abstract void onPullCloudArchiveResult(int result, String token, String version, String cloudData);

    /**
     * 云存档上传回调
     */
    public abstract void onUploadCloudArchiveResult(int result, String token, String version);

    /**
     * 实名认证
     */
    public abstract void onCertificationResult(int result);

    /**
     * 是否要进行实名认证
     */
    @Deprecated
    public abstract void onNeedCertification(int result);

    /**
     * 是否已实名认证
     */
    public abstract void onCheckCertificationResult(int result);

    /**
     * app 进入了前台
     */
    public abstract void onAppEnterForeground();

    /**
     * App 进入了后台
     */
    public abstract void onAppEnterBackground();

    /**
     * 屏幕尺寸改变
     */
    public abstract void onScreenSizeChanged(int width, int height);

    /**
     * 分享App回调
     *
     * @param result 分享平台类型
     */
    public abstract void onShareAppFinished(int result);

    /**
     * 当前状态值
     */
    public abstract int getState();

//===>func media callback

    /**
     * 拷贝至系统相册
     */
    public abstract void onCopyToAlbumResult(int result);

    /**
     * 解压回调
     */
    public abstract void onUnzipResult(int pResult, String pInfo);

    /**
     * 进入好评回调
     */
    public abstract void onRateAppCallback();

    /**
     * 图片相册和拍照回调
     */
    public abstract void onImagePicked(String imageArray);

    /**
     * 文件回调
     */
    public abstract void onFileSelected(String files);

    /**
     * 获取二维码返回
     */
    public abstract void onQrCodeCreated(String content);

    /**
     * 相册和相机权限回调
     */
    public abstract void onCameraAlbumPermission(boolean result);

    /**
     * 图片相册和拍照权限回调
     */
    public abstract void onPhotoCameraAuthorizationResult(int result, int podeType);

//===>func gdpr callback

    /**
     * 是否欧洲地区
     */
    public abstract void onEeaLocationResult(boolean result);

    /**
     * 弹出隐私授权
     */
    public abstract void onShowGdprInApp(int result, int newGdprStatus, String gdpr_consent_string);

//===>func play with watch callback

    /**
     * 手表连接状态
     */
    public abstract void onWatchConnectStateChanged(int result);

    /**
     * 手表端发来的文件
     */
    public abstract void onWatchFileReceived(String filePath);

    /**
     * 手表端发来的数据
     */
    public abstract void onWatchMessageReceived(String dataJSONString);

    /**
     * 手表初始化状态
     */
    public abstract void onWatchConnectInit(int state);

    /**
     * 向手表端发送文件
     */
    public abstract void onWatchFileSent(int result);

    /**
     * 向手表端发送数据
     */
    public abstract void onWatchMessageSent(int result);

    /**
     * 发送文件进度
     */
    public abstract void onWatchFileSendProgress(long progress);

    /**
     * 取消发送手表文件
     */
    public abstract void onWatchFileCancelled(int result);

//===>func google play instant callback

    public abstract void onGoogleAssetDownloadProgress(String packName, long iCurrentSize, long iTatolSize);

    /**
     * DefaultGameCallback forwards iErrorCode to the host as errorCode and packName as moduleName.
     */
    public abstract void onGoogleAssetDownloadFailed(String packName, int iErrorCode);

    /**
     * The default implementation sends packDirectoryPath to the host as assetPath, alongside
     * moduleName.
     */
    public abstract void onGoogleAssetDownloadSuccess(String packName, String packDirectoryPath);

//===>func google play ai callback

    public abstract void onAigcAskResult(String iCode, String message);

    /**
     * Protected, so only subclasses log through it. The message is prefixed with currentAppType
     * and one space, so after a Cocos selection the message login logs as "Cocos login".
     */
    protected void logInfo(String message) {
        Logger2.info(TAG, currentAppType + " " + message);
    }

    /**
     * Applies the same prefix rule as logInfo at debug level. Most per-event traces in
     * DefaultGameCallback go through this method, while order, payment, subscription and
     * server-login events use logInfo.
     */
    protected void logDebug(String message) {
        Logger2.debug(TAG, currentAppType + " " + message);
    }
}
