package adevent;

/**
 * 广告事件名，下标即 BaseAdsAdapter.adsOnNewEvent 的事件类型。
 */
public class AdEventNames {
    public static final String[] EVENT_NAMES = {"dbt_ad_request", "dbt_ad_success", "dbt_ad_show", "dbt_ad_click",
            "dbt_ad_close", "dbt_ad_videoCompleted", "dbt_ad_fail", "dbt_ad_showFail", "dbt_ad_showTimeOut"};

    public static final int SHOW_TIMEOUT = 8;
}
