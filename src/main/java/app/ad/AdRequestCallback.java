package app.ad;

import java.util.List;

/**
 * 自有 API 广告请求结果：一条广告（插屏等），或一组广告（图标墙、信息流）。
 */
public interface AdRequestCallback {

    void onRecieveSuccess(AdInfo2 adInfo);

    void onRecieveSuccess(List<AdInfo2> adInfoList);

    void onRecieveFailed(String msg);
}
