package com.common.game;

import android.content.Context;

/**
 * 游戏在线资源包（zip）的下载地址：在线参数 ZipDownLoadUrl（没有配置时为 ""）。
 */
public class ZipDownloadUrlProvider {
    private static final ZipDownloadUrlProvider instance = new ZipDownloadUrlProvider();

    public static ZipDownloadUrlProvider getInstance() {
        return instance;
    }

    public String getZipDownLoadUrl(Context context) {
        String url = app.config.OnlineConfig.getParam("ZipDownLoadUrl");
        return url == null ? "" : url;
    }
}
