package com.common.route.watch.callback;

public interface InitWatchConnectCallback {
    void onConnected(int result);
}
