package adevent;

/**
 * 广告事件名，下标即 BaseAdsAdapter.adsOnNewEvent 的事件类型。
 */
public class AdEventNames {
    public static final String[] EVENT_NAMES = {"ads_request", "ads_request_success", "ads_show", "ads_click",
            "ads_close", "ads_video_completed", "ads_request_fail", "ads_show_fail", "ads_show_timeout"};

    public static final int SHOW_TIMEOUT = 8;
}
