package com.common.route.watch.callback;

public interface ReceiveDataFromWatchCallBack {
    void onConnect(int status);

    void onFile(String filePath);

    void onMessage(String message);
}
