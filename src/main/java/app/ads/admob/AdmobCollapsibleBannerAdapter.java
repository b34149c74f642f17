/*
 * Wraps a native ad from the Google Mobile Ads SDK so it can be returned to mediation as a banner.
 * requestAd reads the server parameters, starts the SDK through AdmobInitManager, and then builds
 * an AdLoader that sends both the loaded native ad and its lifecycle events back to this same
 * object. onNativeAdLoaded rejects unusable ads, places the ad's assets into a NativeAdView and
 * renders a NativeBannerView. Only a successful render hands this object to the load callback,
 * which returns the banner callback used later for impressions and clicks. Each request, success,
 * error, impression and click is also sent to ReportManager, tagged with the parameter and
 * admobUnionId.
 */
package app.ads.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ads.adapters.AdmobInitManager;
import com.ads.adapters.BaseSdkInitManager;
import com.ads.adapters.AdmobAdapterHelper;

import ads3.LogUtil;

import view.NativeBannerView;

public class AdmobCollapsibleBannerAdapter extends AdListener implements MediationBannerAd, NativeAd.OnNativeAdLoadedListener {

    /**
     * Receives exactly one outcome per request path: onFailure from a failed init, load, asset
     * check or render, or onSuccess after a successful render.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mLoadCallback;
    /**
     * Stays null until onRenderSuccess. Impressions or clicks that arrive earlier are not
     * forwarded to mediation, but they still go to ReportManager.
     */
    private MediationBannerAdCallback mBannerAdCallback;
    /**
     * Set only after the asset checks pass in onNativeAdLoaded. getView returns it.
     */
    private NativeBannerView mBannerAd = null; //banner view

    private MediationBannerAdConfiguration mAdConfiguration;

    private NativeAdView adView;
    private NativeAd nativeAd;
    private Context context;
    private String parameter;
    /**
     * Read once from the mediation extras and passed along with every ReportManager call. It is
     * null when the extras lack the key.
     */
    private String admobUnionId;
    /**
     * Shared by onAdClicked and onAdOpened, so a tap that fires both events counts as one click.
     * It is reset when a new ad is accepted.
     */
    private boolean hasReportClicked = false;

    public AdmobCollapsibleBannerAdapter(@NonNull MediationBannerAdConfiguration adConfiguration,
            @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        this.mAdConfiguration = adConfiguration;
        this.mLoadCallback = callback;
        admobUnionId = mAdConfiguration.getMediationExtras().getString("admobUnionId");
    }

    /**
     * Reports the click to mediation and to ReportManager only the first time. The response id
     * falls back to an empty string when there is no ad or no response info yet.
     */
    @Override
    public void onAdClicked() {
        log("onAdClicked");
        if(!hasReportClicked){
            hasReportClicked = true;
            if (mBannerAdCallback != null) {
                mBannerAdCallback.reportAdClicked();
            }
            String responseId = "";
            if (nativeAd != null && nativeAd.getResponseInfo() != null) {
                responseId = nativeAd.getResponseInfo().getResponseId();
            }
            ReportManager.getInstance().reportClickAd( parameter, responseId, admobUnionId);
        }
    }

    @Override
    public void onAdClosed() {
        log("onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        log("FailedToLoad = "+loadAdError.getCode());
        // Call the unified callback's onFailure() method when the ad SDK fails to load an ad.
        ReportManager.getInstance().reportRequestAdError( parameter, loadAdError.getCode() , loadAdError.getMessage(), admobUnionId);
        if(mLoadCallback != null){
            mLoadCallback.onFailure(loadAdError);
        }
    }

    @Override
    public void onAdImpression() {
        log("onAdImpression");
        if (mBannerAdCallback != null) {
            mBannerAdCallback.reportAdImpression();
        }
        String responseId = "";
        if (nativeAd != null && nativeAd.getResponseInfo() != null) {
            responseId = nativeAd.getResponseInfo().getResponseId();
        }
        ReportManager.getInstance().reportShowAd( parameter, responseId, admobUnionId);
    }

    @Override
    public void onAdLoaded() {
        log("onAdLoaded");
    }

    /**
     * Does the same work as onAdClicked under the same flag, so whichever of the two fires first
     * is the one that gets reported.
     */
    @Override
    public void onAdOpened() {
        log("Opened");
        // 点击只上报一次
        if(!hasReportClicked){
            hasReportClicked = true;
            if (mBannerAdCallback != null) {
                mBannerAdCallback.reportAdClicked();
            }
            String responseId = "";
            if (nativeAd != null && nativeAd.getResponseInfo() != null) {
                responseId = nativeAd.getResponseInfo().getResponseId();
            }
            ReportManager.getInstance().reportClickAd( parameter, responseId, admobUnionId);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return mBannerAd;
    }

    private void log(String text) {
        LogUtil.LogDByDebug(" AdmobCollaspBannerAdapter "+text);
    }

    /**
     * Request building is left entirely to the shared helper. The context argument is the only
     * value this adapter supplies.
     */
    private AdRequest createAdRequest(Context context) {
        return AdmobAdapterHelper.getInstance().getRequest(context, null, "");
    }

    // Initializes the SDK and then loads the native ad for the banner.
    public void requestAd() {

        // Captured here so that onInitSucceed and onNativeAdLoaded can stop early when the
        // configuration gives no context.
        context = mAdConfiguration.getContext();
        Bundle serverParameters = mAdConfiguration.getServerParameters();
        // Logs every server parameter. Bundle keys are Strings, so the cast holds.
        for (Object k : serverParameters.keySet()) {
            log("key = " + k + " value = " + serverParameters.get((String) k));
        }
        // Used in three places: as the ad unit id passed to AdLoader.Builder, as the tag on every
        // ReportManager call, and in log output.
        parameter = serverParameters.getString("parameter");
        log("parameter = " + parameter);

        // Loading happens only inside onInitSucceed. An init failure ends the request with error
        // code 0 and does not report to ReportManager.
        AdmobInitManager.getInstance().initSDK(context, "", new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (context == null) {
                    return;
                }
                AdLoader.Builder builder = new AdLoader.Builder(context, parameter);
                // Registering this object as both the native-ad listener and the ad listener
                // routes the loaded ad to onNativeAdLoaded and load errors, clicks and impressions
                // to the AdListener overrides above.
                builder.forNativeAd(AdmobCollapsibleBannerAdapter.this)
                        .withAdListener(AdmobCollapsibleBannerAdapter.this)
                        // 构建 NativeAdOptions
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                // 当检测到图片时，是否以URL形式返回图片对象，false代表以 Drawable 形式返回
                                .setReturnUrlsForImageAssets(false)
                                // 设置主体素材图片宽高比例
                                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                                // 设置是否获取多张图片
                                .setRequestMultipleImages(true)
                                // AdChoices图标位置
                                .setAdChoicesPlacement(0)
                                .build());

                // The request is reported right after loadAd is called, before its outcome is
                // known.
                AdLoader adLoader = builder.build();
                adLoader.loadAd(createAdRequest(context));
                ReportManager.getInstance().reportRequestAd( parameter, admobUnionId);
            }

            @Override
            public void onInitFail(Object o) {
                log("onInitFail " + o);
                if (mLoadCallback != null) {
                    mLoadCallback.onFailure(new AdError(0, "sdk init fail", ""));
                }
            }
        });
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
        // Stops silently when there is no context, without calling the load callback.
        if (context == null) {
            log("context == null");
            return;
        }

        log("requestNativeAds unifiedNativeAd "+unifiedNativeAd);
        log("requestNativeAds unifiedNativeAd.getImages() "+unifiedNativeAd.getImages());
        log("requestNativeAds unifiedNativeAd.getHeadline() "+unifiedNativeAd.getHeadline());
        log("requestNativeAds unifiedNativeAd.getIcon() "+unifiedNativeAd.getIcon());
        log("requestNativeAds unifiedNativeAd.getCallToAction() "+unifiedNativeAd.getCallToAction());
        log("requestNativeAds unifiedNativeAd.getBody() "+unifiedNativeAd.getBody());

        // The checks run in order and the first failing one ends the load. Each check calls
        // onFailure and reportRequestAdError with code 0 and the same message.
        if (unifiedNativeAd.getHeadline() == null ) {
            log("requestNativeAds unifiedNativeAd.getHeadline() is null");
            mLoadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getHeadline() is null", ""));
            ReportManager.getInstance().reportRequestAdError( parameter, 0 ,"requestNativeAds unifiedNativeAd.getHeadline() is null", admobUnionId);
            return;
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            log("requestNativeAds unifiedNativeAd.getCallToAction() is null");
            mLoadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getCallToAction() is null", ""));
            ReportManager.getInstance().reportRequestAdError( parameter, 0 ,"requestNativeAds unifiedNativeAd.getCallToAction() is null", admobUnionId);
            return;
        }

        //目前没有支持视频
        MediaContent mediaContent = unifiedNativeAd.getMediaContent();
        // Any ad with video content is rejected. Because the message is built from
        // hasVideoContent, it always ends in "true".
        if (mediaContent != null && mediaContent.hasVideoContent()) {
            log("mediaView getMediaContent "+unifiedNativeAd.getMediaContent().hasVideoContent());
            mLoadCallback.onFailure(new AdError(0, "mediaView getMediaContent "+unifiedNativeAd.getMediaContent().hasVideoContent(), ""));
            ReportManager.getInstance().reportRequestAdError( parameter, 0 ,"mediaView getMediaContent "+unifiedNativeAd.getMediaContent().hasVideoContent(), admobUnionId);
            return;
        }

        // At least one image is required because the banner's main drawable is taken from the
        // first image.
        if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().size() == 0) {
            log("requestNativeAds unifiedNativeAd.getImages() is null");
            mLoadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getImages() is null", ""));
            ReportManager.getInstance().reportRequestAdError( parameter, 0 ,"requestNativeAds unifiedNativeAd.getImages() is null", admobUnionId);
            return;
        }

        log("requestNativeAds success");

        // Kept so that impression and click reports can read the response id of the ad that was
        // actually shown.
        nativeAd = unifiedNativeAd;
        // Re-arms once-only click reporting for the newly accepted ad.
        hasReportClicked = false;

        //原生广告View，必须使用NativeAdView
        adView = new NativeAdView(context);

        //MediaView shows the image asset.
        MediaView mediaView = new MediaView(context);
        // The MediaView gets the same media content that the video check above has already
        // cleared.
        mediaView.setMediaContent(nativeAd.getMediaContent());
        adView.setMediaView(mediaView);

        TextView nativeAdTitle = new TextView(context);
        adView.setHeadlineView(nativeAdTitle);       //标题
        TextView adBody = new TextView(context);
        adView.setBodyView(adBody);                //Body
        TextView adAction = new TextView(context);
        adView.setCallToActionView(adAction);        //按钮

        // Called only after the media, headline, body and call-to-action views are registered on
        // adView, so the ad is bound to those views.
        adView.setNativeAd(nativeAd);

        // The description falls back to the headline when the body is null or empty. For example,
        // with body "" and headline "Sale", the description becomes "Sale".
        mBannerAd = new NativeBannerView.Builder()
                .setRenderType(1)
                .setNativeAdLayout(adView)
                //需要修改与广告有关的UI都这里添加
                .setMediaView(mediaView)
                .setTitle(nativeAd.getHeadline())      //设置title文本
                .setTitleView(nativeAdTitle)

                .setDesc(TextUtils.isEmpty(nativeAd.getBody()) ? nativeAd.getHeadline() : nativeAd.getBody())   //设置desc文本
                .setDescView(adBody)

                .setCtaText(nativeAd.getCallToAction())   //按钮标题
                .setActionView(adAction)

                .setMediaLayoutType(0)

                .setFixType(2)
                .setMainDrawable(nativeAd.getImages().get(0).getDrawable())
                .setBannerType(1)
                .build(context);
        // The render result, not the load, decides whether mediation sees success or failure.
        mBannerAd.render(new NativeBannerView.RenderListener() {
            @Override
            public void onRenderSuccess(NativeBannerView view) {//渲染成功
                log("onRenderSuccess "+mLoadCallback);
                if (mLoadCallback != null) {
                    // The callback returned by onSuccess is stored so impressions and clicks can
                    // be forwarded from now on.
                    mBannerAdCallback = mLoadCallback.onSuccess(AdmobCollapsibleBannerAdapter.this);
                    log("bannerAdCallback "+mBannerAdCallback);
                }
                // The success report is sent even when mLoadCallback is null.
                ReportManager.getInstance().reportRequestAdScucess( parameter, admobUnionId);
            }

            @Override
            public void onRenderFail(String msg) {//渲染失败
                log("render fail");
                if (mLoadCallback != null) {
                    // A render failure is reported to mediation and to ReportManager with code 0
                    // and the fixed message "render fail". The msg passed to onRenderFail is not
                    // used in either report.
                    mLoadCallback.onFailure(new AdError(0, "render fail", ""));
                }
                ReportManager.getInstance().reportRequestAdError(parameter, 0, "render fail", admobUnionId);
            }
        });
    }

}
