package gamesdk;

import android.app.Activity;
import android.content.Context;

import com.common.common.AppContext;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger2;
import com.common.game.feed.FeedAdsView;
import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 游戏界面上按广告位（adKey）摆放的图标、横幅条广告：请求信息流广告，收到后按游戏给的位置大小展示。
 */
public class AdsLoader {
    private static final String TAG = "COM-AdsLoader";
    private static final AdsLoader instance = new AdsLoader();

    private final Map<String, FeedAdsView> adViews = new ConcurrentHashMap<>();
    private final AtomicInteger position = new AtomicInteger(1000);

    public static AdsLoader getInstance() {
        return instance;
    }

    /**
     * @return 1 已发出请求，0 不能展示（去广告、信息流间隔未到，或请求当即失败）
     */
    public int showNewIconAndStreamerAds(final String adPosition, int adPosCode, int leftOffsetPixels, int topOffsetPixels, int adIconWidthPixels, int adIconHeightPixels) {
        AdsManagerHelper helper = AdsManagerHelper.getInstance();
        Context context = AppContext.getInstance().getCurrentActivity();
        if (!(context instanceof Activity) || helper.isOpenRemoveAds() || !helper.canShowNative(context)) {
            return 0;
        }
        removeAds(adPosition, adPosCode);
        final FeedAdsView view = new FeedAdsView(position.incrementAndGet());
        view.setRect(adPosition, leftOffsetPixels, topOffsetPixels, adIconWidthPixels, adIconHeightPixels);
        adViews.put(adPosition, view);
        final Activity activity = (Activity) context;
        final AtomicBoolean failed = new AtomicBoolean();
        helper.requestFeedAds(activity, adPosition, adPosCode, new AdsFeedCallback() {
            @Override
            public void onRequestFeedAdSuccess(String loadName, List<FeedAdsInfo> mTTFeedAdList) {
                if (adViews.get(adPosition) == view && mTTFeedAdList != null && !mTTFeedAdList.isEmpty()) {
                    view.show(activity, mTTFeedAdList.get(0));
                }
            }

            @Override
            public void onRequestFeedAdFail(String loadName, int errorCode) {
                Logger2.log(TAG, "showNewIconAndStreamerAds failed " + loadName + " code = " + errorCode);
                failed.set(true);
                adViews.remove(adPosition, view);
            }
        });
        return failed.get() ? 0 : 1;
    }

    public void removeAds(String adKey, int reqType) {
        FeedAdsView view = adViews.remove(adKey);
        if (view != null) {
            view.remove();
        }
    }
}
