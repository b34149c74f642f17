package com.common.route.google;

public interface GoogleAssetDownloadCallBack {
    void downloadScheduleCallBack(String moduleName, long downloadSize, long sumSize);

    void downloadSuccessCallBack(String moduleName, String sessionId);

    void downloadFailCallBack(String moduleName, int errorCode);
}
