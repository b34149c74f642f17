package com.common.game.feed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.common.helper.AdsManagerHelper;
import com.common.route.ads.info.FeedAdsInfo;

/**
 * 游戏界面上的一个信息流广告位：游戏给出位置、大小、底色和显隐，收到广告后按这些放到 Activity 上。
 * 展示、点击、关闭经 AdsManagerHelper.trackFeedAds 上报。
 */
public class FeedAdsView {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final int position;
    private String name = "";
    private int x, y;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int color = Color.WHITE;
    private boolean visible = true;
    private FeedAdsInfo adsInfo;
    private FrameLayout view;

    public FeedAdsView(int position) {
        this.position = position;
    }

    public void setRect(String name, int x, int y, int width, int height) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        runOnUi(this::applyLayout);
    }

    public void setColor(int color) {
        this.color = color;
        runOnUi(() -> {
            if (view != null) {
                view.setBackgroundColor(color);
            }
        });
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        runOnUi(() -> {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    public boolean isShowing() {
        return adsInfo != null;
    }

    public void show(final Activity activity, final FeedAdsInfo info) {
        adsInfo = info;
        runOnUi(() -> {
            if (view == null) {
                view = new FrameLayout(activity);
                TextView title = new TextView(activity);
                title.setGravity(Gravity.CENTER);
                view.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setOnClickListener(v -> AdsManagerHelper.getInstance().trackFeedAds(FeedAdsInfo.TrackType.TRACK_CLICK, position, v));
                activity.addContentView(view, new FrameLayout.LayoutParams(width, height));
            }
            String text = info.getContentValue("title");
            ((TextView) view.getChildAt(0)).setText(TextUtils.isEmpty(text) ? info.getContentValue("desc") : text);
            view.setContentDescription(name);
            view.setTag(info);   // trackFeedAds 由视图取回所展示的广告
            view.setBackgroundColor(color);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            applyLayout();
            AdsManagerHelper.getInstance().trackFeedAds(FeedAdsInfo.TrackType.TRACK_SHOW, position, view);
        });
    }

    public void remove() {
        final boolean shown = adsInfo != null;
        adsInfo = null;
        runOnUi(() -> {
            if (view == null) {
                return;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (shown) {
                AdsManagerHelper.getInstance().trackFeedAds(FeedAdsInfo.TrackType.TRACK_CLOSE, position, view);
            }
            view = null;
        });
    }

    private void applyLayout() {
        if (view == null || !(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
    }

    private static void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
