/*
 * Drives icon ads on top of the shared group controller, using "icon" both as AdType and as the
 * adapter registry key. show() first schedules a fresh request if nothing is loaded. It then
 * either shows through the base class or reports an error string to the IconListener, and at the
 * end records the current screen orientation. Adapter callbacks update the base state and forward
 * to the listener. The lifecycle methods resume, pause, onBackPressed, onActivityResult and close
 * only delegate to the base class.
 */
package ads.dau;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ads.adapters.BaseAdsAdapter;
import com.ads.adapters.BaseIconAdapter;

import ads2.AdsFacade;
import ads3.LogUtil;
import config.AdPlatConfig;
import config.IconConfig;
import listener.IconContext;
import ads.listener.IconListener;

import java.lang.reflect.Constructor;

public class IconController extends DauGroupController implements IconContext {
    public Context ctx;
    public String TAG = "DAUIconController";
    public IconListener callbackListener;
    /**
     * Builds an adapter by reflection from a public constructor taking exactly (Context,
     * IconConfig, AdPlatConfig, IconContext). Any failure is printed and returns null.
     */
    @Override
    public BaseAdsAdapter newDAUAdsdapter(Class<?> className, AdPlatConfig adConfig) {
        try {
            @SuppressWarnings("unchecked")
            Constructor<? extends BaseIconAdapter> cons = (Constructor<? extends BaseIconAdapter>) className
                    .getConstructor(Context.class, IconConfig.class,
                            AdPlatConfig.class,IconContext.class);
            BaseIconAdapter adapter = cons.newInstance(this.ctx, this.config, adConfig,this);
            return adapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public IconController(IconConfig config, Context ctx,IconListener callbackListener) {
        this.config = config;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        AdType = "icon";
        config.AdType = AdType;
        // Here AdType doubles as the registry key, so changing the label would also change which
        // adapters are loaded.
        adapters =  AdsFacade.getInstance().getAdapterClass().get(AdType);
        super.init(ctx);
        initBid(ctx);
    }


    /**
     * Acts only when no ad is loaded and the previous request round is complete. Removing the
     * pending runnable before reposting it with zero delay leaves a single queued copy, even when
     * show() is called repeatedly.
     */
    private void iconRequest(){
        log("DAUIconController iconRequest");
        if(!isLoaded() && isCompleteRequest){
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            mHandler.postDelayed(DelayRequestAdRunnable,0L);
        }
    }



    /**
     * Without a config, the listener gets the error "config null" and nothing else runs.
     */
    public void show(){
        if(this.config == null) {
            this.callbackListener.onShowAdError("config null");
            return;
        }
        // The request is posted to the handler rather than run inline, so the isLoaded() check on
        // the next line still sees the current state.
        iconRequest();
        if(isLoaded()){
            log(" show ");
            super.show(new AdShowCallback() {

                @Override
                public void onAdSuccessShow() {
                    // Starts the show timer, which onShowAd cancels once the adapter confirms the
                    // show.
                    mHandler.postDelayed(TimeShowRunnable,getShowOutTime());
                }

                @Override
                public void onAdFailedToShow(String message) {
                    callbackListener.onShowAdError(message);
                }
            });

        }else{
            // The listener gets the error "isLoaded false" before any stale bid and selected
            // adapter are cleared.
            callbackListener.onShowAdError("isLoaded false");
            log(" show false to load ");
            if(isBidLoadSuccess()){
                setBidFalse();
                setSelectAdapter(null);
            }
        }
        // Reached on every path past the config check, so mLoadOrientation holds the orientation
        // at the latest show attempt.
        setOrientation();
    }

    /**
     * Public click report, skipped when the config is missing.
     */
    public void reportIconClick(){
        log("DAUIconController reportIconClick");
        if (this.config == null) return;
        super.reportPlatformIconClick();
    }


    @Override
    public void notifyReceiveAdFailed(String e) {
        this.callbackListener.onReceiveAdFailed(e);
    }


    @Override
    public void onReceiveAdSuccess(final BaseIconAdapter adapter) {
        super.onAdLoaded(adapter);
        this.callbackListener.onReceiveAdSuccess();
    }


    @Override
    public void onCloseAd(final BaseIconAdapter adapter) {
        // The listener is told first. Then the base state records the close, and requestAdapters()
        // starts loading the next icon.
        this.callbackListener.onCloseAd();
        super.onAdClosed(adapter);
        requestAdapters();
    }


    @Override
    public void onShowAd(BaseIconAdapter adapter) {
        // Cancels the show timer, then reports the show before telling the listener.
        if(this.mHandler != null){
            this.mHandler.removeCallbacks(TimeShowRunnable);
        }
        reportIconBack();
        this.callbackListener.onShowAd();
    }


    @Override
    public void onClickAd(final BaseIconAdapter adapter) {
        this.callbackListener.onClickAd();
    }


    @Override
    public void onBidPrice(BaseIconAdapter adapter) {
        super.onAdBidPrice((BaseAdsAdapter) adapter);
    }


    /**
     * Load failures here only update base state. The IconListener is not told in this method.
     */
    @Override
    public void onReceiveAdFailed(final BaseIconAdapter adapter, String e) {
        super.onAdFailedToLoad(adapter, e);
    }


    private void reportIconBack() {
        log("DAUIconController reportIconBack");
        if (this.config == null) return;
        super.reportPlatformBack();
    }


    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + "-" + AdType + "-" + msg);
    }

    /**
     * Both fields start as portrait. setOrientation() overwrites the load value from the context's
     * configuration, and onConfigChanged() overwrites the show value.
     */
    private int mLoadOrientation = Configuration.ORIENTATION_PORTRAIT;
    private int mShowOrientation = Configuration.ORIENTATION_PORTRAIT;

    private void setOrientation() {
        // Skips the update when there is no context or no resources, keeping the previous value.
        if (ctx != null && ctx.getResources() != null)
            mLoadOrientation = ctx.getResources().getConfiguration().orientation;
    }
    /**
     * Records the orientation passed in by the caller.
     */
    public void onConfigChanged(int mCurrentOrientation) {
        mShowOrientation = mCurrentOrientation;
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
