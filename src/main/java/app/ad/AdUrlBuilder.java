package app.ad;

import android.content.Context;
import android.net.Uri;

import com.common.common.UserApp;
import com.common.common.net.DomainHostManager;
import com.common.common.utils.AppUtils;

import java.util.Locale;

/**
 * 自有 API 广告服务（biz "adsapi"）的地址：取广告和请求前置监测。
 */
public class AdUrlBuilder {
    public static final String ADS_PATH = "/ApiAdsServ/ads/get";
    public static final String TRACK_PATH = "/ApiAdsServ/ads/track";
    // 图标墙一次取的广告数
    public static final int ICON_ADS_NUM = 6;

    /**
     * 取广告：广告位类型、API 平台 ID、API 应用 ID（cat）和广告位 ID（locationId）
     */
    public String getURL(Context ctx, String positionType, int apiId, String cat, String locationId) {
        return Uri.parse(DomainHostManager.getInstance().getBizDomain("adsapi") + ADS_PATH).buildUpon()
                .appendQueryParameter("type", positionType)
                .appendQueryParameter("apiId", String.valueOf(apiId))
                .appendQueryParameter("appId", cat)
                .appendQueryParameter("locationId", locationId)
                .appendQueryParameter("num", String.valueOf("icon".equals(positionType) ? ICON_ADS_NUM : 1))
                .appendQueryParameter("pkg", ctx.getPackageName())
                .appendQueryParameter("appVer", UserApp.getVersionName(ctx))
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("sw", String.valueOf(AppUtils.getScreenWidth(ctx)))
                .appendQueryParameter("sh", String.valueOf(AppUtils.getScreenHeight(ctx)))
                .build().toString();
    }

    public static String getTrackURL(Context ctx, String positionType, String event, int apiId) {
        return Uri.parse(DomainHostManager.getInstance().getBizDomain("adsapi") + TRACK_PATH).buildUpon()
                .appendQueryParameter("type", positionType)
                .appendQueryParameter("event", event)
                .appendQueryParameter("apiId", String.valueOf(apiId))
                .appendQueryParameter("pkg", ctx.getPackageName())
                .build().toString();
    }
}
