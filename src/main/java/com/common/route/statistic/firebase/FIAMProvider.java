/*
 * Provider contract for in-app messaging: initialise it, toggle display, register a listener and
 * trigger named events.
 */
package com.common.route.statistic.firebase;

import provider.BaseProvider;

/**
 * FIAM、IAM等模块
 */
public interface FIAMProvider extends BaseProvider {
    String TAG = "COM-FIAMProvider";

    void initInAppMsg();

    void setInAppMsgOpenState(boolean open);

    void registerFIAMListener();

    void triggerEvent(String event);
}
