package apiview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.utils.AppUtils;
import com.common.common.utils.MarketHelper;
import com.self.api.base.BaseView;

import app.ad.AdInfo2;
import app.ad.AdLogger;
import app.ad.AdTrackRequester;
import app.ad.IconAdsListener;
import resource.ResourceHelper;

/**
 * 自有 API 插屏：取到一条广告后下载它的图片，就绪后由适配器加到页面上展示；
 * 展示时发展示监测，点击图片发点击监测并打开推广地址，点关闭按钮移除自己。
 */
public class InterstitialView extends BaseView {
    private static final String POSITION_TYPE = "itst";
    private static final int DEFAULT_CLOSE_SIZE_DP = 28;

    private final IconAdsListener listener;
    private AdInfo2 adInfo;
    private volatile boolean loaded = false;
    private boolean rotate = false;
    private int clsBtnPosition = 0;
    private int clsBtnWidth = 0;

    public InterstitialView(Context context, int apiId, String appId, String adId, IconAdsListener listener) {
        super(context, POSITION_TYPE, apiId, appId, adId, listener);
        this.listener = listener;
    }

    /**
     * 图片方向和屏幕方向不同时是否把图片转 90 度
     */
    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    /**
     * 关闭按钮位置（1 左上，2 右上，3 左下，4 右下）和宽度（像素，0 为默认大小）
     */
    public void setClsBtn(int position, int width) {
        this.clsBtnPosition = position;
        this.clsBtnWidth = width;
    }

    public boolean isLoadAds() {
        return loaded;
    }

    @Override
    public void receiveAdsData(final AdInfo2 data) {
        if (TextUtils.isEmpty(data.getImg())) {
            listener.onRecieveFailed(this, "no image");
            return;
        }
        ImageRequest request = new ImageRequest(data.getImg(), bitmap -> {
            data.setImgView(bitmap);
            adInfo = data;
            loaded = true;
            listener.onRecieveSuccess(InterstitialView.this, data.getId());
        }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.RGB_565,
                error -> listener.onRecieveFailed(InterstitialView.this, "image request error " + error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        VolleySingleton.getInstance(ctx).addToRequestQueue(request);
    }

    public void show() {
        if (!loaded || adInfo == null) {
            return;
        }
        loaded = false;
        removeAllViews();
        setBackgroundColor(Color.argb(160, 0, 0, 0));
        setClickable(true);

        ImageView image = new ImageView(ctx);
        image.setId(View.generateViewId());
        Bitmap bitmap = adInfo.getImgView();
        image.setImageBitmap(bitmap);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        boolean landscapeScreen = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (rotate && bitmap != null && (bitmap.getWidth() > bitmap.getHeight()) != landscapeScreen) {
            image.setRotation(90);
        }
        image.setOnClickListener(v -> onAdClick());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(image, imageParams);

        ImageView close = new ImageView(ctx);
        int closeId = ResourceHelper.getResourceId("drawable", "ic_ad_close");
        if (closeId != 0) {
            close.setImageResource(closeId);
        }
        close.setOnClickListener(v -> onAdClose());
        int size = clsBtnWidth > 0 ? clsBtnWidth : AppUtils.dipToPx(ctx, DEFAULT_CLOSE_SIZE_DP);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
        closeParams.addRule(clsBtnPosition == 1 || clsBtnPosition == 3 ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(clsBtnPosition == 3 || clsBtnPosition == 4 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.setMargins(size / 2, size / 2, size / 2, size / 2);
        addView(close, closeParams);

        track("imp");
        listener.onDisplayed(this);
    }

    private void onAdClick() {
        AdLogger.LogD(positionType, "click " + adInfo.getId());
        track("clk");
        listener.onClicked(this);
        MarketHelper.getInstance().goToMarket(ctx, adInfo);
    }

    private void onAdClose() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        listener.onClosedAd(this);
    }

    private void track(String key) {
        new AdTrackRequester(ctx, VolleySingleton.getInstance(ctx), apiId, positionType).doTrack(adInfo, key);
    }
}
