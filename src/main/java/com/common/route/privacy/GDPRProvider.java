/*
 * Provider contract for privacy-policy and GDPR consent. It queries consent state and shows the
 * consent dialog either at launch or in-app, with results delivered through NewGDPRDelegate. It
 * also answers whether personalised ads and data collection are allowed. init takes a Context, and
 * a UmpResultListener can be registered to receive consent-flow results.
 */
package com.common.route.privacy;

import android.content.Context;

import provider.BaseProvider;

public interface GDPRProvider extends BaseProvider {
    String TAG = "GDPRProvider";

    //检查一次隐私政策、GDPR是否同意
    boolean isSatisfiedGDPREngagement();

    // 弹出GDPR框是否存在
    boolean isShowingGDPRDialog();

    //弹出GDPR对话框，参数为从哪里调用跳转的，0：Launcher，1：页面启动，2：用户隐私权限/设置按钮跳转
    void showGDPRInApp(Context activity, int from, String gameid, NewGDPRDelegate delegate);

    /**
     * Launcher counterpart of showGDPRInApp; it passes no from value and no game id.
     */
    void showGDPRInLauncher(Context activity, NewGDPRDelegate delegate);

    // 获取GDPRState隐私须知阶段的code
    public int getGDPRStateCode(Context con);

    // 检查是否已经同意GDPR，方便看广告时以及支付
    boolean isAlreadyAgreedGDPR();

    // 获取是否需要个性化广告true: 需个性化广告，false：不需要个性化广告
    boolean isAllowShowPersonalAds(Context context);

    // 获取能否搜集个人隐私信息true: 能搜集，false：不能搜集个人隐私信息
    boolean canCollectDataInEEA(Context context);

    boolean canUsePrivacyDataInEEA(Context context);

    //初始化
    void init(Context context);

    //设置UMP结果监听
    void setUmpResultListener(UmpResultListener listener);

    //是否位于欧洲经济区或位置未知
    boolean locationInEeaOrUnknown();

    //是否使用UMP
    boolean isUseUmp();
}
