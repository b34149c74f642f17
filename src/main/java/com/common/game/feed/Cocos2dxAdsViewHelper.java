package com.common.game.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.common.common.AppContext;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger2;
import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cocos 游戏的信息流广告位：游戏建广告位（createAdsWidget）、摆放（setAdsWidgetRectNew …）、
 * 按场景请求（loadAdsNew）、查状态（getAdsStatusStatic）、展示（showAds）和移除。
 * 广告经 AdsManagerHelper.requestFeedAds 请求，收到的广告放进一个池，展示时从池里取。
 */
public class Cocos2dxAdsViewHelper {
    private static final String TAG = "COM-Cocos2dxAdsViewHelper";

    // getAdsStatusStatic 的返回值
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_READY = 2;
    public static final int STATUS_FAILED = 3;

    private static final AtomicInteger widgetIndex = new AtomicInteger();
    private static final Map<Integer, FeedAdsView> widgets = new ConcurrentHashMap<>();
    private static final Map<String, Integer> loadStatus = new ConcurrentHashMap<>();
    private static final ConcurrentLinkedQueue<FeedAdsInfo> adsPool = new ConcurrentLinkedQueue<>();
    private static final Random random = new Random();

    public static int createAdsWidget() {
        int index = widgetIndex.incrementAndGet();
        widgets.put(index, new FeedAdsView(index));
        return index;
    }

    /**
     * @return 1 已发出请求，0 不能请求（去广告或信息流间隔未到）
     */
    public static int loadAdsNew(int adsCompId, int sceneId, int passingTransactionId) {
        return requestFeedAds("scene" + sceneId, adsCompId, statusKey(sceneId, passingTransactionId)) ? 1 : 0;
    }

    public static int getAdsStatusStatic(int type, int itemIndex) {
        Integer status = loadStatus.get(statusKey(type, itemIndex));
        if (status != null) {
            return status;
        }
        return adsPool.isEmpty() ? STATUS_NONE : STATUS_READY;
    }

    public static void showAds(int index, int group, int maxcount) {
        FeedAdsView widget = widgets.get(index);
        Context context = AppContext.getInstance().getCurrentActivity();
        if (widget == null || !(context instanceof Activity)) {
            Logger2.log(TAG, "showAds no widget or activity, index = " + index);
            return;
        }
        FeedAdsInfo info = adsPool.poll();
        if (info == null) {
            Logger2.log(TAG, "showAds no feed ads ready, index = " + index);
            return;
        }
        loadStatus.remove(statusKey(group, maxcount));
        info.index = index;
        widget.show((Activity) context, info);
    }

    /**
     * 按游戏给的比例从付费用户（已去广告）或免费用户那组里挑一项展示。
     *
     * @return 挑中项的 index，没有展示时 -1
     */
    public static int showAdsStatic(int index, int group, int payindexArr[], int payrateArr[], int payidxArr[],
                                    int freeindexArr[], int freerateArr[], int freeidxArr[]) {
        boolean pay = AdsManagerHelper.getInstance().isOpenRemoveAds();
        int[] indexArr = pay ? payindexArr : freeindexArr;
        int[] rateArr = pay ? payrateArr : freerateArr;
        int[] idxArr = pay ? payidxArr : freeidxArr;
        int pick = pickByRate(rateArr);
        if (pick < 0 || indexArr == null || idxArr == null || pick >= indexArr.length || pick >= idxArr.length) {
            return -1;
        }
        FeedAdsView widget = widgets.get(index);
        showAds(index, group, idxArr[pick]);
        return widget != null && widget.isShowing() ? indexArr[pick] : -1;
    }

    public static void removeAdsWidget(int position) {
        FeedAdsView widget = widgets.remove(position);
        if (widget != null) {
            widget.remove();
        }
    }

    public static void removeAdsWidgetStatic(int position) {
        removeAdsWidget(position);
    }

    public static void setAdsVisible(int tag, boolean visible) {
        FeedAdsView widget = widgets.get(tag);
        if (widget != null) {
            widget.setVisible(visible);
        }
    }

    public static void setAdsVisibleStatic(int tag, boolean visible) {
        setAdsVisible(tag, visible);
    }

    public static void setAdsWidgetRectNew(int index, String adViewName, int x, int y, int width, int height) {
        FeedAdsView widget = widgets.get(index);
        if (widget != null) {
            widget.setRect(adViewName, x, y, width, height);
        }
    }

    public static void setBigAdsViewColor(int index, String adsViewName, int r, int g, int b) {
        FeedAdsView widget = widgets.get(index);
        if (widget != null) {
            widget.setColor(Color.rgb(r, g, b));
        }
    }

    /**
     * 请求信息流广告放进池里；statusKey 不为空时记下这次请求的状态。
     */
    static boolean requestFeedAds(String loadName, int requestType, final String statusKey) {
        AdsManagerHelper helper = AdsManagerHelper.getInstance();
        Context context = AppContext.getInstance().getCurrentContext();
        if (helper.isOpenRemoveAds() || !helper.canShowNative(context)) {
            setStatus(statusKey, STATUS_FAILED);
            return false;
        }
        setStatus(statusKey, STATUS_LOADING);
        helper.requestFeedAds(context, loadName, requestType, new AdsFeedCallback() {
            @Override
            public void onRequestFeedAdSuccess(String loadName, List<FeedAdsInfo> mTTFeedAdList) {
                if (mTTFeedAdList == null || mTTFeedAdList.isEmpty()) {
                    setStatus(statusKey, STATUS_FAILED);
                    return;
                }
                adsPool.addAll(mTTFeedAdList);
                setStatus(statusKey, STATUS_READY);
            }

            @Override
            public void onRequestFeedAdFail(String loadName, int errorCode) {
                Logger2.log(TAG, "feed ads failed " + loadName + " code = " + errorCode);
                setStatus(statusKey, STATUS_FAILED);
            }
        });
        return true;
    }

    static boolean hasReadyAds() {
        return !adsPool.isEmpty();
    }

    private static void setStatus(String key, int status) {
        if (key != null) {
            loadStatus.put(key, status);
        }
    }

    private static String statusKey(int scene, int id) {
        return scene + "_" + id;
    }

    private static int pickByRate(int[] rateArr) {
        if (rateArr == null) {
            return -1;
        }
        int total = 0;
        for (int rate : rateArr) {
            total += Math.max(rate, 0);
        }
        if (total <= 0) {
            return -1;
        }
        int value = random.nextInt(total);
        for (int i = 0; i < rateArr.length; i++) {
            value -= Math.max(rateArr[i], 0);
            if (value < 0) {
                return i;
            }
        }
        return -1;
    }
}
