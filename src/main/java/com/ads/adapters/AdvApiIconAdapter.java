/*
 * Requests and shows icon ads through an IconAdsView, reporting each stage to the base icon
 * adapter's notify methods. startRequestAd checks the network, the platform id and the config,
 * resolves an api id, then builds and loads the view on the UI thread. The anonymous
 * IconAdsListener receives the outcome and sets isloaded on success. startShowAd only displays a
 * view built by an earlier request. A map keyed by creative id is filled on load and cleared on
 * each request, and it decides whether a click on that creative may be reported.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ad.AdInfo2;
import app.ad.IconAdsListener;
import ads3.LogUtil;
import com.common.common.net.NetworkConnectivity;
import app.icon.IconAdsView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 描述：ICON广告
 */
public class AdvApiIconAdapter extends BaseIconAdapter {
    // 平台id
    public static final int ADPLAT_ID = 0;

    /**
     * Built on the UI thread by each request and replaced by the next one; it must be non-null for
     * isLoaded to be true and for a show to do anything.
     */
    private IconAdsView iconView; // 广告视图
    /**
     * Written during request setup and in listener callbacks, and read by isLoaded from other
     * calls; volatile makes each write visible across threads.
     */
    private volatile boolean isloaded = false; // 广告是否加载成功
    // id
    private int mApiId;
    /**
     * Holds the placement id that the latest request passed to IconAdsView.
     */
    private String mLocaionId;

    /**
     * Request start time in milliseconds, used to log the load duration on success.
     */
    private long time;

    /**
     * Maps each creative id from the last load to whether its next click may be reported: true
     * after the load, false after its first click.
     */
    private final ConcurrentHashMap<String,Boolean> isCreativeIdCanReportClick = new ConcurrentHashMap<>();

    public AdvApiIconAdapter(Context ctx, config.IconConfig config, config.AdPlatConfig adPlatConfig, listener.IconContext iconAdRequest) {
        super(ctx, config, adPlatConfig, iconAdRequest);
    }

    /**
     * 日志打印
     *
     * @param log
     */
    private void log(String log) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------AdvApi Icon " + log);
    }

    /**
     * 广告是否准备好
     */
    @Override
    public boolean isLoaded() {
        // Both conditions are needed, because clear-cache and load failure reset the flag while
        // the view object stays.
        return isloaded && iconView != null;
    }

    /**
     * 广告存储池销毁清理缓存
     */
    @Override
    public void onFinishClearCache() {
        // Only the flag is reset; the view stays, but isLoaded now returns false.
        isloaded = false;
    }

    /**
     * 广告开始请求
     */
    @Override
    public boolean startRequestAd() {
        // Drops the creative id of any earlier ad before the new request starts.
        setCreativeId("");
        log(" \u5e7f\u544a\u5f00\u59cb " + adPlatConfig.adIdVals);
        // Without a network transport the request is refused before any state is touched.
        if (!NetworkConnectivity.getInstance().hasNetworkTransport(ctx)) {
            log("\u65e0\u7f51\u4e0d\u8bf7\u6c42");
            return false;
        }
        time = System.currentTimeMillis();
        isloaded = false;
        // Clearing the map stops click permissions of earlier creatives from carrying over to this
        // load.
        isCreativeIdCanReportClick.clear();

        int platId = adPlatConfig.platId;
        // Ids above 10000 carry two extra digits: 52801 / 100 gives 528 by integer division, which
        // then passes the check below.
        if(platId > 10000) {
            platId = platId / 100;
        }

        if (528 != platId) {
            log("platId \u914d\u7f6e\u9519\u8bef \u975e528\uff01\uff01\uff01 platId " + platId);
            return false;
        }

        String adIdVal = adPlatConfig.adIdVals;
        String[] idsValList = adIdVal.split(",");
        // A value of "," splits into an empty array and is rejected here.
        if (idsValList.length < 1) {
            log("\u5e7f\u544aid\u4e0d\u6b63\u786e");
            return false;
        }

        // The app id is fixed to "1" and only the first config field is used as placement id. For
        // adIdVals "abc,def" the pid is "abc"; for "" it is an empty string, which the next check
        // rejects.
        String[] idsVals = new String[]{"1", idsValList[0]};

        final String appid = idsVals[0];
        final String pid = idsVals[1];
        mLocaionId = pid;

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx is cast to Activity, so it must be one here; a finishing activity gets no request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Needs at least two entries; only the entry at index 1 is passed to the view as api id.
        int[] adIds = AdApiIdTable.getApiIds(platId);
        if (adIds == null || adIds.length < 2) {
            log("\u6620\u5c04id\u5931\u8d25");
            return false;
        }
        final int apiId = adIds[1];
        mApiId = apiId;
        log("apiId : " + apiId);

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity may start finishing between posting and
                // running.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // The method has already returned true by the time this runs; the load result
                // arrives later through mAdvDelegate.
                iconView = new IconAdsView(ctx, apiId, appid, pid, mAdvDelegate);
                log("\u5f00\u59cb\u8bf7\u6c42 api icon request");
                iconView.load();
            }
        });
        return true;
    }

    /**
     * 广告展示
     */
    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A show before any request has built the view does nothing.
                if (iconView != null) {
                    iconView.showIconAds();
                }
            }
        });
    }

    /**
     * ICON广告监听
     */
    public IconAdsListener mAdvDelegate = new IconAdsListener() {

        @Override
        public void onClickIconView(String creativeId) {
            // Callbacks that arrive after the inherited isTimeOut flag is set are ignored, as in
            // the other outcome callbacks.
            if(isTimeOut){
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onClickIconView CreativeId " + creativeId);
            setCreativeId(creativeId);
            // For a creative from the last load, canReportClick takes its stored value; an unknown
            // id leaves the inherited flag unchanged.
            Boolean canReport = isCreativeIdCanReportClick.get(creativeId);
            if(canReport != null){
                canReportClick = canReport;
            }
            notifyClickAd();
            // After its first click the creative is marked false, so a second click on it sets
            // canReportClick to false before notifying.
            isCreativeIdCanReportClick.put(creativeId,false);
        }

        @Override
        public void onClicked(View view) {
            log("\u70b9\u51fb onClicked ");
        }

        @Override
        public void onClosedAd(View view) {
            log("onClosedAd isloaded : ");
            notifyCloseAd();
        }

        @Override
        public void onCompleted(View view) {
            log("onCompleted");
        }

        @Override
        public void onDisplayed(View view) {
            log("onDisplayed  ");

        }

        @Override
        public void onRecieveFailed(View view, String msg) {
            if(isTimeOut){
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // On failure isLoaded reports false even though the view object still exists.
            isloaded = false;
            log("\u8bf7\u6c42\u5931\u8d25 " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onRecieveSuccess(View view, String word) {
            log("onRecieveSuccess");
        }

        @Override
        public void onShowIconView(String creativeId) {
            if(isTimeOut){
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onShowIconView CreativeId " + creativeId);
            setCreativeId(creativeId);

            notifyShowAd();
        }

        @Override
        public void onSpreadPrepareClosed() {
            log("SpreadPrepareClosed");
        }

        @Override
        public void onRecieveSuccess(View view, List<AdInfo2> adInfoList) {
            if(isTimeOut){
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // Each non-empty creative id becomes reportable; a repeated id just writes true again.
            for (AdInfo2 adInfo : adInfoList){
                if(!TextUtils.isEmpty(adInfo.getId())){
                    isCreativeIdCanReportClick.put(adInfo.getId(),true);
                }
            }
            log("\u8bf7\u6c42\u6210\u529f  " + (System.currentTimeMillis() - time) + "ms \u771f\u5b9e\u8bf7\u6c42\u5230\u7684icon\u5e7f\u544a\u6570\u91cf\u4e3a\uff1a" + adInfoList.size());
            // The flag is set before notifyRequestAdSuccess, so isLoaded already returns true when
            // success is reported.
            isloaded = true;
            isCanReportControllerIconShow = true;
            notifyRequestAdSuccess();
        }
    };

}
