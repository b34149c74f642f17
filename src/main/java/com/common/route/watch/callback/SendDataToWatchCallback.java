package com.common.route.watch.callback;

public interface SendDataToWatchCallback {
    void onSendResult(int res);
}
