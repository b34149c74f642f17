/*
 * Builds a full-screen, two-column grid of ad icons and shows it over the current activity.
 * receiveIconAdsData clears the shared cache and counter, then gives each ad to a thread-pool
 * task. That task reuses a view the ad already holds, skips an ad with no URL, or fetches its
 * bitmap through Volley and builds a tile with createIconView. Outcomes are counted in the
 * synchronized onRequestDone, and the call that brings the count to the ad total sorts the cache
 * by priority and reports success, or failure if nothing was collected. showIconAds shows only the
 * tiles cached when it is called, and its close button removes the overlay and notifies the
 * listener.
 */
package app.icon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.AppContext;
import com.common.common.utils.AppUtils;
import com.jh.view.IconViewAdapter;
import com.self.api.base.BaseView;

import ads3.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.ad.AdInfo2;
import app.ad.IconAdsListener;
import com.common.common.utils.MarketHelper;
import resource.ResourceHelper;
import thread.ThreadPoolHelper;

public class IconAdsView extends BaseView {

    /**
     * Volley queue holder, looked up again on each receiveIconAdsData and used by
     * startImageRequest to enqueue image fetches.
     */
    private VolleySingleton singleton;
    /**
     * Outcomes counted for the current batch; it is reset in receiveIconAdsData and incremented
     * only inside the synchronized onRequestDone.
     */
    private int currentRequestNum = 0;
    /**
     * Ads whose tile view is ready; it is written from pool threads and Volley callbacks, hence
     * the synchronized list, and read again by showIconAds.
     */
    private final List<AdInfo2> cacheResponseData = Collections.synchronizedList(new ArrayList<>());
    /**
     * Stops the close handler from running twice on one overlay; showIconAds sets it back to false
     * for each new overlay.
     */
    private volatile boolean isClose = false;
    private volatile  IconAdsListener iconListener;
    /**
     * Adapter type passed to the base constructor.
     */
    private static final String ADAPTERTYPE = "icon";

    public IconAdsView(Context context, int appId, String appkey, String adid, IconAdsListener iconListener) {
        super(context, ADAPTERTYPE, appId, appkey, adid, iconListener);
        this.iconListener = iconListener;
    }

    /**
     * Called by whichever outcome completes the count; both listener calls pass null as the first
     * argument.
     */
    private void bitMapRequestFinish() {
        log("广告墙请求完毕");
        if (!cacheResponseData.isEmpty()) {
            // Sorting in place before reporting means the listener and showIconAds both see ads in
            // ascending priority.
            bubbleSort(cacheResponseData);
            iconListener.onRecieveSuccess(null, cacheResponseData);
        } else {
            // 所有广告请求失败
            iconListener.onRecieveFailed(null, "icon bitMap request fail");
        }
    }

    /**
     * Ascending in-place bubble sort on priority; only strictly greater values swap, so equal
     * priorities keep their order. Example: [3,1,2] swaps at j=0 to [1,3,2], then at j=1 to
     * [1,2,3], and the second pass swaps nothing.
     */
    private void bubbleSort(List<AdInfo2> list) {
        int size = list.size();
        for (int i = 0; i < size - 1; i++) {
            for (int j = 0; j < size - i - 1; j++) {
                if (list.get(j).getPriority() > list.get(j + 1).getPriority()) {
                    AdInfo2 temp = list.get(j);
                    list.set(j, list.get(j + 1));
                    list.set(j + 1, temp);
                }
            }
        }
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(" IconView " + msg);
    }

    /**
     * Synchronized so concurrent callbacks cannot lose an increment; it returns true only for the
     * call that makes the count equal the total, e.g. the third call when three ads were sent.
     */
    private synchronized boolean onRequestDone(int maxRequestNum) {
        currentRequestNum++;
        return maxRequestNum == currentRequestNum;
    }

    /**
     * 初始化图片请求
     */
    private void startImageRequest(AdInfo2 data, int maxRequestNum) {
        log("开始请求icon：" + data.getId());
        // An ad that already holds a view from an earlier batch counts as a success without any
        // network request.
        if (data.getIconAdsView() != null) {
            log("icon view 已缓冲 请求成功 " + data.getId());
            cacheResponseData.add(data);
            // 此处为多线程request回调，所有response所有回调后调用
            if (onRequestDone(maxRequestNum)) {
                bitMapRequestFinish();
            }
            return;
        }
        // An ad with no URL counts as finished but is not cached, so it is missing from the
        // success list.
        if (TextUtils.isEmpty(data.getUrl())) {
            log("icon url null 请求失败：" + data.getId());
            // 此处为多线程request回调，所有response所有回调后调用
            if (onRequestDone(maxRequestNum)) {
                bitMapRequestFinish();
            }
            return;
        }
        // Max width and height of 0 make Volley decode at full size; RGB_565 stores 2 bytes per
        // pixel with no alpha channel.
        ImageRequest imageRequest = new ImageRequest(
                data.getUrl(),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        log("icon request success " + data.getId());
                        // The tile is built only while the host activity is alive, and ctx is cast
                        // to Activity, so it must be one.
                        if (ctx != null && !((Activity) ctx).isFinishing()) {
                            View view = createIconView(ctx, bitmap, data);
                            if (view != null) {
                                data.setIconAdsView(view);
                                cacheResponseData.add(data);
                            }
                            // 此处为多线程request回调，所有response所有回调后调用
                            if (onRequestDone(maxRequestNum)) {
                                bitMapRequestFinish();
                            }
                        }
                    }
                },
                0,
                0,
                ImageView.ScaleType.FIT_XY,
                Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        log("icon image request error " + volleyError.getMessage() + " icon id：" + data.getId());
                        // 此处为多线程request回调，所有response所有回调后调用
                        if (onRequestDone(maxRequestNum)) {
                            bitMapRequestFinish();
                        }
                    }
                }
        );
        // 5000 ms timeout, no retries and a backoff multiplier of 1, so a failed fetch reaches the
        // error listener without a second attempt.
        imageRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        singleton.addToRequestQueue(imageRequest);
    }
    /**
     * 创建icon view
     */
    private View createIconView(Context context, Bitmap bitmap, AdInfo2 response) {
        // 获取屏幕宽度
        int screenWidth = AppUtils.pxToDp(context,AppUtils.getScreenWidth(context)) - 52;

        RelativeLayout itemView = new RelativeLayout(context);
        itemView.setId(View.generateViewId());
        itemView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        AppUtils.dipToPx(context,screenWidth / 2),
                        AppUtils.dipToPx(context,screenWidth / 2)
                )
        );

        View icon = new View(context);
        icon.setId(View.generateViewId());
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        icon.setBackground(drawable);
        // A click reports the ad id, then opens the market with the download package name, the ad
        // id and the atu value, using an empty string when atu is null or empty.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ctx != null && !((Activity)ctx).isFinishing()) {
                    iconListener.onClickIconView(response.getId());
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("downPackageName", response.getDownloadPackageName());
                    hashMap.put("videoMaterialId", response.getId());
                    String url = (TextUtils.isEmpty(response.getAtu())) ? "" : response.getAtu();
                    hashMap.put("url", url);
                    MarketHelper.getInstance().goToMarket(ctx, hashMap);
                }
            }
        });

        // Half-width tiles of 110 dp or less get an icon at 85 percent of that width, and wider
        // ones a fixed 110 dp. Example: 154 becomes 110; a 200 dp screen gives 148 / 2 = 74, and
        // 74 * 0.85 truncates to 62.
        int iconWidth = screenWidth / 2;
        if (iconWidth <= 110) {
            iconWidth = (int) (iconWidth * 0.85);
        } else {
            // 固定大小
            iconWidth = 110;
        }
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                AppUtils.dipToPx(context,iconWidth),
                AppUtils.dipToPx(context,iconWidth)
        );
        iconParams.setMargins(0, AppUtils.dipToPx(context,5), 0, 0);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        itemView.addView(icon, iconParams);

        // Ads without a title get an icon-only tile.
        if (TextUtils.isEmpty(response.getTitle())) {
            return itemView;
        }
        TextView textView = new TextView(context);
        textView.setId(View.generateViewId());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setText(response.getTitle());
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
                AppUtils.dipToPx(context,iconWidth),
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // This top margin is 2 raw pixels, unlike the 5 dp margin above the icon.
        textViewParams.setMargins(0, 2, 0, 0);
        textViewParams.addRule(RelativeLayout.BELOW, icon.getId());
        textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        itemView.addView(textView, textViewParams);
        return itemView;
    }

    @Override
    public void receiveIconAdsData(final List<AdInfo2> data) {
        LogUtil.LogDByDebug("notifyIconAdsData data " + data.toString() + " 返回的广告数量为 size " + data.size());
        singleton = VolleySingleton.getInstance(AppContext.getContext());
        // Clearing the cache and counter starts a new batch; results still in flight from an
        // earlier batch would land in the same cache.
        cacheResponseData.clear();
        currentRequestNum = 0;
        // With no queue, failure is reported at once and no requests are made.
        if (singleton == null) {
            iconListener.onRecieveFailed(null, "singleton null");
            return;
        }
        // An empty list completes at once, and since the cache was just cleared this reports
        // failure.
        if (data.isEmpty()) {
            bitMapRequestFinish();
            return;
        }
        // One pool task per ad, each given the full list size as its total, so the batch ends when
        // that many outcomes have been counted.
        for (final AdInfo2 responseData : data) {
            // 这里异步请求，完成从response到bitmap的转换
            ThreadPoolHelper.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    startImageRequest(responseData, data.size());
                }
            });
        }
    }

    /**
     * Does nothing without a live activity; otherwise builds the overlay from whatever is in the
     * cache right now.
     */
    public void showIconAds() {
        if (null == ctx || ((Activity)ctx).isFinishing()) {
            log("showIconAds null");
            return;
        }

        final RelativeLayout rootView = new RelativeLayout(ctx);
        // A no-op click listener keeps taps from reaching the views under the overlay.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log("点击视图拦截");
            }
        });
        rootView.setId(View.generateViewId());
        RelativeLayout.LayoutParams rootViewParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int padding = AppUtils.dipToPx(ctx,26f);
        // 26 dp on the sides and bottom, 46 dp on top.
        rootView.setPadding(padding, AppUtils.dipToPx(ctx,46f), padding, padding);

        RelativeLayout backItem = new RelativeLayout(ctx);
        Drawable drawable = null;
        // If the bar drawable cannot be loaded, the code falls back to a plain blue background.
        try {
            drawable = ctx.getResources().getDrawable(ResourceHelper.getResourceId("drawable", "icon_back_bar"));
        } catch (Exception e) {
            log("icon back bar get fail");
        }
        if (drawable != null) {
            backItem.setBackground(drawable);
        } else {
            backItem.setBackgroundColor(Color.BLUE);
        }

        final RelativeLayout.LayoutParams backItemParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(ctx,66f));
        backItemParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backItem.setId(View.generateViewId());
        rootView.addView(backItem, backItemParams);

        View closeBtn = new View(ctx);
        closeBtn.setId(View.generateViewId());
        try {
            closeBtn.setBackground(ctx.getResources().getDrawable(ResourceHelper.getResourceId("drawable", "icon_close")));
        } catch (Exception e) {
            log("icon back close get fail");
            // The failed lookup swaps closeBtn for a TextView showing "X", so the listener and
            // layout params below apply to that replacement.
            TextView textView = new TextView(ctx);
            closeBtn = textView;
            textView.setId(View.generateViewId());
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText("X");
            textView.setTextColor(Color.BLUE);
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second click on the same overlay returns here and does not notify the listener
                // again.
                if (isClose) {
                    return;
                }
                isClose = true;
                log("点击关闭");
                if (rootView != null) {
                    rootView.removeAllViews();
                    // The root is emptied and shrunk to wrap content before it is detached from
                    // its parent.
                    rootView.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    ViewGroup parent = (ViewGroup) rootView.getParent();
                    if (parent != null) {
                        parent.removeView(rootView);
                    }
                }
                iconListener.onClosedAd(null);
            }
        });
        RelativeLayout.LayoutParams closeBtnParams =
                new RelativeLayout.LayoutParams(AppUtils.dipToPx(ctx,20f), AppUtils.dipToPx(ctx,20f));
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeBtnParams.setMargins(0, AppUtils.dipToPx(ctx,6f), AppUtils.dipToPx(ctx,6f), 0);
        backItem.addView(closeBtn, closeBtnParams);

        RelativeLayout adContainer = new RelativeLayout(ctx);
        adContainer.setId(View.generateViewId());
        adContainer.setBackgroundColor(Color.rgb(203, 220, 252));
        RelativeLayout.LayoutParams adContainerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adContainerParams.addRule(RelativeLayout.BELOW, backItem.getId());
        rootView.addView(adContainer, adContainerParams);

        RecyclerView recyclerView;
        try {
            // Tries the icon_recycler_view layout from the app package; any failure, such as a
            // missing layout or a root that is not a RecyclerView, falls back to a plain
            // RecyclerView.
            int resourceId = ctx.getResources().getIdentifier("icon_recycler_view", "layout", AppUtils.getAppPackageName(ctx));
            recyclerView = (RecyclerView) LayoutInflater.from(ctx).inflate(resourceId, null);
            recyclerView.setScrollbarFadingEnabled(false);
            recyclerView.setScrollBarFadeDuration(0);
        } catch (Exception e) {
            recyclerView = new RecyclerView(ctx);
            log("反射获取adsView失败");
        }
        recyclerView.setId(View.generateViewId());
        // Two columns, matching the half-width tiles built in createIconView.
        recyclerView.setLayoutManager(new GridLayoutManager(ctx, 2));
        List<View> views = new ArrayList<>();
        // Each cached ad with a view reports onShowIconView with its id as its tile is added to
        // the grid.
        for (AdInfo2 data : cacheResponseData) {
            if (data.getIconAdsView() != null) {
                iconListener.onShowIconView(data.getId());
                views.add(data.getIconAdsView());
            }
        }
        log("cacheResponseData " + cacheResponseData.size() + " cacheView size " + views.size());
        IconViewAdapter adapter = new IconViewAdapter(views);
        recyclerView.setAdapter(adapter);
        adContainer.addView(recyclerView);
        // isClose is reset before the overlay is attached, so this overlay's close button works
        // even if an earlier one was closed.
        isClose = false;
        ((Activity)ctx).addContentView(rootView, rootViewParams);
    }
}
