package ads.dau;

import android.content.Context;

import com.ads.adapters.BaseAdsAdapter;
import com.ads.adapters.RewardVideoAdapterBase;

import java.lang.reflect.Constructor;

import ads.listener.VideoListener;
import ads2.AdsFacade;
import ads3.LogUtil;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;

/**
 * 视频广告位（激励视频、插屏视频、自定义视频）控制器：按组瀑布流和竞价选出视频适配器，加载和播放都经它回报。
 */
public class VideoController extends DauGroupController implements AdCoreListener {
    public Context ctx;
    public String TAG = "DAUVideoController";
    public VideoListener callbackListener;

    public VideoController(VideoConfig config, Context ctx, VideoListener callbackListener) {
        this.config = config;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        AdType = "video";
        adapters = AdsFacade.getInstance().getAdapterClass().get(AdType);
        config.AdType = AdType;
        super.init(ctx);
        initBid(ctx);
    }

    @Override
    public BaseAdsAdapter newDAUAdsdapter(Class<?> className, AdPlatConfig adConfig) {
        try {
            Constructor<?> cons = className.getConstructor(Context.class, VideoConfig.class, AdPlatConfig.class, AdCoreListener.class);
            return (RewardVideoAdapterBase) cons.newInstance(this.ctx, this.config, adConfig, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void notifyReceiveAdFailed(String e) {
        callbackListener.onVideoAdFailedToLoad(e);
    }

    public void show() {
        if (config == null) {
            return;
        }
        if (isLoaded()) {
            log(" show ");
            super.show(new AdShowCallback() {
                @Override
                public void onAdSuccessShow() {
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }

                @Override
                public void onAdFailedToShow(String message) {
                    callbackListener.onVideoAdFailedToLoad(message);
                }
            });
        } else {
            log(" show false to load ");
            if (isBidLoadSuccess()) {
                setBidFalse();
                setSelectAdapter(null);
            }
        }
    }

    public void reportVideoRequest() {
        super.reportPlatformRequest();
    }

    public void reportVideoBack() {
        super.reportPlatformBack();
    }

    public void reportVideoClick() {
        super.reportPlatformIconClick();
    }

    @Override
    public void onBidPrice(RewardVideoAdapterBase adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onVideoAdLoaded(RewardVideoAdapterBase adapter) {
        super.onAdLoaded(adapter);
        callbackListener.onVideoAdLoaded();
    }

    @Override
    public void onVideoAdFailedToLoad(RewardVideoAdapterBase adapter, String error) {
        super.onAdFailedToLoad(adapter, error);
    }

    @Override
    public void onVideoStarted(RewardVideoAdapterBase adapter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        super.onAdStarted(adapter);
        callbackListener.onVideoStarted();
    }

    @Override
    public void onVideoCompleted(RewardVideoAdapterBase adapter) {
        callbackListener.onVideoCompleted();
    }

    @Override
    public void onVideoRewarded(RewardVideoAdapterBase adapter, String type) {
        callbackListener.onVideoRewarded(type);
    }

    @Override
    public void onVideoAdClicked(RewardVideoAdapterBase adapter) {
        callbackListener.onVideoAdClick();
    }

    @Override
    public void onVideoAdClosed(RewardVideoAdapterBase adapter) {
        callbackListener.onVideoAdClosed();
        super.onAdClosed(adapter);
        requestAdapters();
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + "-" + AdType + "-" + msg);
    }
}
