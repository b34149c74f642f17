/*
 * Provider contract for attribution analytics. initSDK takes the Application and a login flag.
 * Events are then logged by name, with or without a parameter map, alongside next-day start,
 * online time, revenue and uninstall-token updates. manualStartLogSession lets a session start be
 * triggered explicitly.
 */
package com.common.route.statistic.af;

import android.app.Application;
import android.content.Context;

import provider.BaseProvider;

import java.util.Map;

public interface AppsFlyerProvider extends BaseProvider {
    String TAG = "COM-AppsFlyerProvider";

    void initSDK(Application  app, boolean isLogin);

    void onEvent(final Context application, final String eventName);

    void onEvent(final Context application, final String eventName, final Map<String, Object> eventMap);

    void onEventNextDayStart(final Context application);

    void onEventOnLineTime(Long onLineTime, int msgTimes);

    void onEventOnLineTimeNum(int onLineTimeNum);

    void onEventRevenue(final Context application, Float dPrice, String sDate, String sUUID, String playSid);

    void manualStartLogSession();

    void updateServerUninstallToken(String token);
}
