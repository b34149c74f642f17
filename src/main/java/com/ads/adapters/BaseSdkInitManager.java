package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ads3.LogUtil;

/**
 * 各广告平台 SDK 初始化管理的基类：只初始化一次，初始化中到来的请求排队，成功或失败后统一回调。
 * 平台 ID 串（逗号分隔）的第一、二段为 FIRSTID、SECONDID，由子类在 initPlatforSDK 中使用。
 */
public abstract class BaseSdkInitManager {
    public String TAG = "BaseSdkInitManager ";
    public String FIRSTID = "";
    public String SECONDID = "";
    public String initErrorMsg = "";

    private volatile boolean isInit = false;
    private volatile boolean isRequesting = false;
    private final List<InitListener> listeners = new ArrayList<>();

    public interface InitListener {
        void onInitSucceed(Object arg);

        void onInitFail(Object arg);
    }

    /**
     * 调用平台 SDK 的初始化，结束时调 OnInitSuccess / OnInitFaile
     */
    public abstract void initPlatforSDK(Context context);

    public void initSDK(Context context, String ids, InitListener listener) {
        if (isInit) {
            if (listener != null) {
                listener.onInitSucceed("");
            }
            return;
        }
        synchronized (listeners) {
            if (listener != null) {
                listeners.add(listener);
            }
            if (isRequesting) {
                return;
            }
            isRequesting = true;
        }
        if (!TextUtils.isEmpty(ids)) {
            String[] split = ids.split(",");
            FIRSTID = split[0];
            SECONDID = split.length > 1 ? split[1] : "";
        }
        log("initSDK " + ids);
        initPlatforSDK(context);
    }

    public boolean isInit() {
        return isInit;
    }

    public void OnInitSuccess(Object arg) {
        log("OnInitSuccess");
        isInit = true;
        for (InitListener listener : takeListeners()) {
            listener.onInitSucceed(arg);
        }
    }

    public void OnInitFaile(Object arg) {
        log("OnInitFaile " + arg);
        for (InitListener listener : takeListeners()) {
            listener.onInitFail(arg);
        }
    }

    /**
     * 年龄、隐私状态变化后更新平台 SDK 的设置
     */
    public void updatePrivacyStates() {
    }

    public void log(String msg) {
        LogUtil.LogDByDebug(TAG + msg);
    }

    private List<InitListener> takeListeners() {
        synchronized (listeners) {
            isRequesting = false;
            List<InitListener> list = new ArrayList<>(listeners);
            listeners.clear();
            return list;
        }
    }
}
