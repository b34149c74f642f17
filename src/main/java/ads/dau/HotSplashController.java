/*
 * Runs hot-splash ads on top of the shared group controller. The constructor stores the container,
 * context, config and listener, loads the adapter classes registered under "hotSplash", and then
 * starts the base and bid setup. Adapters are built by reflection and report back through the
 * SplashAdConfig callbacks, which update the base state and pass each event on to the
 * SplashListener. show() either hands a loaded ad to the base show path or closes at once. Each
 * failure path inside show() ends in onCloseAd, so the caller can continue without an ad.
 */
package ads.dau;

import android.content.Context;
import android.view.ViewGroup;

import com.ads.adapters.BaseAdAdapter;
import com.ads.adapters.BaseAdsAdapter;

import ads3.LogUtil;
import ads2.AdsFacade;
import config.AdPlatConfig;
import config.SplashConfig;
import listener.SplashAdConfig;
import ads.listener.SplashListener;

import java.lang.reflect.Constructor;

public class HotSplashController extends DauGroupController implements SplashAdConfig {

    /**
     * Log prefix, joined with AdType and the message in log().
     */
    public String TAG = "DAUHotSplashController";
    public Context ctx;
    public ViewGroup container;
    public SplashListener callbackListener;

    public void remove() {
    }

    /**
     * Builds an adapter by reflection. The class must declare a public constructor taking exactly
     * (ViewGroup, Context, SplashConfig, AdPlatConfig, SplashAdConfig). Any failure, including a
     * missing constructor or an exception thrown inside it, is printed and yields null, so callers
     * must handle null.
     */
    @Override
    public BaseAdsAdapter newDAUAdsdapter(Class<?> className, AdPlatConfig adConfig) {
        try {
            @SuppressWarnings("unchecked")
            Constructor<? extends BaseAdAdapter> cons = (Constructor<? extends BaseAdAdapter>) className
                    .getConstructor(ViewGroup.class, Context.class, SplashConfig.class,AdPlatConfig.class, SplashAdConfig.class);
            // Passing this as the SplashAdConfig argument routes the adapter's callbacks back to
            // this controller.
            BaseAdAdapter adapter = cons.newInstance(this.container,this.ctx, this.config, adConfig,this);
            return adapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Config, AdType and the adapter list are all set before super.init(ctx) and initBid(ctx) are
     * called.
     */
    public HotSplashController(ViewGroup container, SplashConfig config, Context ctx, SplashListener callbackListener) {
        this.config = config;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        this.container = container;
        AdType = "HotSplash";
        // Copies the type label onto the config, so both carry "HotSplash".
        config.AdType = AdType;
        // The registry key is "hotSplash", which differs in case from AdType, so this lookup does
        // not use AdType.
        adapters =  AdsFacade.getInstance().getAdapterClass().get("hotSplash");
        super.init(ctx);
        initBid(ctx);
    }


    @Override
    public void notifyReceiveAdFailed(String e) {
        this.callbackListener.onReceiveAdFailed(e);
    }

    /**
     * Reports a request before checking readiness, so the request is counted even when nothing is
     * loaded.
     */
    public void show(){
        // Without a config nothing can be shown, so the listener is closed at once.
        if(this.config == null) {
            this.callbackListener.onCloseAd();
            return;
        }
        reportHotSplashRequest();

        if(isLoaded()){
            super.show(new AdShowCallback() {

                @Override
                public void onAdSuccessShow() {
                    // Posts the show timer. onShowAd removes it, so TimeShowRunnable runs only if
                    // the adapter has not reported a show within getShowOutTime().
                    mHandler.postDelayed(TimeShowRunnable,getShowOutTime());

                }

                @Override
                public void onAdFailedToShow(String message) {
                    callbackListener.onCloseAd();
                }
            });
        } else{
            log(" show false to load ");
            // A bid that loaded but cannot be shown is reset, and the selected adapter is cleared
            // before the listener is closed.
            if(isBidLoadSuccess()){
                setBidFalse();
                setSelectAdapter(null);
            }
            this.callbackListener.onCloseAd();
        }
    }

    @Override
    public void onBidPrice(BaseAdAdapter adapter) {
        super.onAdBidPrice((BaseAdsAdapter) adapter);
    }


    /**
     * Base state is updated first, then the listener hears the failure. This is unlike the icon
     * and interstitial controllers, which do not forward load failures here.
     */
    @Override
    public void onReceiveAdFailed(final BaseAdAdapter adapter, String e) {
        log("onReceiveAdFailed ");
        super.onAdFailedToLoad(adapter, e);
        this.callbackListener.onReceiveAdFailed(e);
    }


    @Override
    public void onReceiveAdSuccess(final BaseAdAdapter adapter) {
        log("onReceiveAdSuccess");
        super.onAdLoaded(adapter);
        this.callbackListener.onReceiveAdSuccess();
    }


    /**
     * The listener is told first. Then the base state records the close, and requestAdapters()
     * starts loading the next ad.
     */
    @Override
    public void onCloseAd(final BaseAdAdapter adapter) {
        this.callbackListener.onCloseAd();
        super.onAdClosed(adapter);
        requestAdapters();
    }


    @Override
    public void onShowAd(BaseAdAdapter adapter) {

        // Cancels the pending show timer, since the show has now been confirmed.
        if(this.mHandler != null){
            this.mHandler.removeCallbacks(TimeShowRunnable);
        }
        this.callbackListener.onShowAd();
        reportHotSplashBack();
    }

    @Override
    public void onClickAd(final BaseAdAdapter adapter) {
        this.callbackListener.onClickAd();
    }

    private void setBidClosed() {
        super.onAdClosed(this.adapter);
    }

    /**
     * Both report methods do nothing when the config is missing.
     */
    public void reportHotSplashRequest(){
        if (this.config == null) return;
        super.reportPlatformRequest();
    }


    public void reportHotSplashBack(){
        if (this.config == null) return;
        super.reportPlatformBack();
    }

    /**
     * Produces lines such as "DAUHotSplashController-HotSplash-onReceiveAdSuccess".
     */
    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + "-" + AdType + "-" + msg);
    }


}
