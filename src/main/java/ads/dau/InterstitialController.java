/*
 * Runs interstitial ads on top of the shared group controller. Adapters always come from the
 * "inters" registry entry, but the AdType label is refined from the zone code into a play or tplay
 * variant. show() reports a request, then either shows a loaded ad through the base class or
 * clears a stale bid. Adapter callbacks update the base state, and success, show, click and close
 * are forwarded to the InterstitialListener. The controller also tracks load and show orientations
 * so needReload can compare them.
 */
package ads.dau;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ads.adapters.BaseAdsAdapter;
import com.ads.adapters.BaseInterstitialAdapter;

import ads2.AdsFacade;
import ads3.LogUtil;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import ads.listener.InterstitialListener;

import java.lang.reflect.Constructor;

public class InterstitialController extends DauGroupController implements AdContext {

    public Context ctx;
    public String TAG = "DAUInterstitialController";
    public InterstitialListener callbackListener;

    /**
     * Builds an adapter by reflection from a public constructor taking exactly (Context,
     * InterstitialConfig, AdPlatConfig, AdContext). Any failure is printed and returns null.
     */
    @Override
    public BaseAdsAdapter newDAUAdsdapter(Class<?> className, AdPlatConfig adConfig) {
        try {
            @SuppressWarnings("unchecked")
            Constructor<? extends BaseInterstitialAdapter> cons = (Constructor<? extends BaseInterstitialAdapter>) className
                    .getConstructor(Context.class, InterstitialConfig.class,
                            AdPlatConfig.class, AdContext.class);
            BaseInterstitialAdapter adapter = cons.newInstance(this.ctx, this.config, adConfig, this);
            return adapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public InterstitialController(InterstitialConfig config, Context ctx,InterstitialListener callbackListener) {
        this.config = config;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        AdType = "inters";
        // The lookup runs before AdType is refined, so every interstitial variant shares the
        // "inters" adapter list.
        adapters = AdsFacade.getInstance().getAdapterClass().get(AdType);
        // Requires a non-null adzCode. For example, "P3" contains "3" and gives "play inters",
        // while "X4" gives "tplay inters". Because "2" and "3" are tested first, "24" becomes
        // "play inters". Any other code keeps "inters".
        if(config.adzCode.contains("2") || config.adzCode.contains("3")){
            AdType = "play inters";
        }else if(config.adzCode.contains("4")){
            AdType = "tplay inters";
        }
        // The config gets the refined label only after the branch above.
        config.AdType = AdType;
        super.init(ctx);
        initBid(ctx);
    }


    @Override
    public void notifyReceiveAdFailed(String e) {
        this.callbackListener.onReceiveAdFailed(e);
    }

    /**
     * Returns silently without a config. reportIntersRequest has no config check of its own and
     * relies on this one.
     */
    public void show() {
        if (this.config == null) return;
        reportIntersRequest();

        if (isLoaded()) {
            log(" show ");
            super.show(new AdShowCallback() {

                @Override
                public void onAdSuccessShow() {
                    // Starts the show timer, which onShowAd cancels once the adapter confirms the
                    // show.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());

                }

                @Override
                public void onAdFailedToShow(String message) {
                    // A failure to show is passed to the listener as a receive failure carrying
                    // the show message.
                    callbackListener.onReceiveAdFailed(message);
                }
            });
        } else {
            log(" show false to load ");
            // Clears a bid that loaded but is no longer loaded, together with the selected
            // adapter.
            if(isBidLoadSuccess()){
                setBidFalse();
                setSelectAdapter(null);
            }
        }
        // Reached on every path past the config check, recording the orientation at this show
        // attempt.
        setOrientation();
    }

    @Override
    public void onBidPrice(BaseInterstitialAdapter adapter) {
        super.onAdBidPrice((BaseAdsAdapter) adapter);
    }


    /**
     * Load failures only update base state. The listener is not told in this method.
     */
    @Override
    public void onReceiveAdFailed(final BaseInterstitialAdapter adapter, String e) {
        super.onAdFailedToLoad(adapter, e);
    }


    @Override
    public void onReceiveAdSuccess(final BaseInterstitialAdapter adapter) {
        super.onAdLoaded(adapter);
        this.callbackListener.onReceiveAdSuccess();
    }


    @Override
    public void onCloseAd(final BaseInterstitialAdapter adapter) {
        // The listener is told first. Then the base state records the close, and requestAdapters()
        // starts loading the next ad.
        this.callbackListener.onCloseAd();
        super.onAdClosed(adapter);
        requestAdapters();
    }


    @Override
    public void onShowAd(BaseInterstitialAdapter adapter) {
        // Cancels the show timer, then reports the show before telling the listener.
        if(this.mHandler != null){
            this.mHandler.removeCallbacks(TimeShowRunnable);
        }
        reportIntersBack();
        this.callbackListener.onShowAd();
    }


    @Override
    public void onClickAd(final BaseInterstitialAdapter adapter) {
        this.callbackListener.onClickAd();
    }


    private void setBidClosed() {
        super.onAdClosed(this.adapter);
    }

    private void reportIntersRequest() {
        log("DAUInterstitialController reportIntersRequest");
        super.reportPlatformRequest();
    }

    private void reportIntersBack() {
        log("DAUInterstitialController reportIntersBack");
        if (this.config == null) return;

        super.reportPlatformBack();
    }


    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + "-" + AdType + "-" + msg);
    }

    private int mLoadOrientation = Configuration.ORIENTATION_PORTRAIT;
    private int mShowOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Skips the update when there is no context or no resources, keeping the previous value.
     */
    private void setOrientation() {
        if (ctx != null && ctx.getResources() != null)
            mLoadOrientation = ctx.getResources().getConfiguration().orientation;
    }

    public void onConfigChanged(int mCurrentOrientation) {
        mShowOrientation = mCurrentOrientation;
    }

    /**
     * Returns true only when the adapter asks to reload on configuration change and the two
     * orientations differ. For example, load in portrait followed by
     * onConfigChanged(ORIENTATION_LANDSCAPE) gives true if reLoadByConfigChang() is true.
     */
    private boolean needReload(BaseInterstitialAdapter adapter) {
        if (adapter.reLoadByConfigChang() && mShowOrientation != mLoadOrientation) {
            return true;
        } else {
            return false;
        }
    }




    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void close() {
        super.close();
    }
}
