package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.common.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import thread.ThreadPoolHelper;

/**
 * 原生横幅：把标题、描述、按钮、素材（SDK 的素材 View 或按图片地址下载的图片）、AdChoice 排进广告平台给的原生布局里。
 * renderType 0 按数据自渲染，1 使用平台给的 View，2 只放带固定 id 的模板（平台 SDK 按 get*ResId 绑定）。
 * bannerType 1（折叠横幅）先展开显示大图，collasp() 后收成普通横幅。
 */
public class NativeBannerView extends FrameLayout {
    private static final double DEFAULT_EXPAND_RATIO = 1.91;

    private final Builder b;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RenderListener renderListener;
    private volatile boolean isTimeOut = false;
    private boolean isRenderBack = false;
    private View template;
    private View mediaContent;
    private double mediaRatio;

    public interface RenderListener {
        void onRenderSuccess(NativeBannerView view);

        void onRenderFail(String msg);
    }

    private NativeBannerView(Context context, Builder builder) {
        super(context);
        b = builder;
    }

    public int getMediaViewResId() {
        return R.id.native_banner_media;
    }

    public int getTitleResId() {
        return R.id.native_banner_title;
    }

    public int getDescResId() {
        return R.id.native_banner_desc;
    }

    public int getIconViewResId() {
        return R.id.native_banner_icon;
    }

    public int getAdchoiceViewResId() {
        return R.id.native_banner_adchoice;
    }

    public int getActionResId() {
        return R.id.native_banner_action;
    }

    /**
     * 广告请求已超时：之后渲染结果不再回调
     */
    public void setTimeOut() {
        isTimeOut = true;
    }

    public void render(RenderListener listener) {
        renderListener = listener;
        if (b.nativeAdLayout == null) {
            renderFail("nativeAdLayout is null");
            return;
        }
        if (b.renderType != 2) {
            if (TextUtils.isEmpty(b.title)) {
                renderFail("title is empty");
                return;
            }
            if (b.mediaView == null && b.mainDrawable == null && TextUtils.isEmpty(b.mediaUrl)) {
                renderFail("media is empty");
                return;
            }
        }
        if (b.nativeAdLayout.getParent() != null) {
            ((ViewGroup) b.nativeAdLayout.getParent()).removeView(b.nativeAdLayout);
        }
        template = LayoutInflater.from(getContext()).inflate(R.layout.native_banner_view, b.nativeAdLayout, false);
        b.nativeAdLayout.addView(template);
        addView(b.nativeAdLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setText(replace(R.id.native_banner_title, b.titleView), b.title);
        setText(replace(R.id.native_banner_desc, b.descView), b.desc);
        setText(replace(R.id.native_banner_action, b.actionView), b.ctaText);
        if (b.adOptionsView != null) {
            detach(b.adOptionsView);
            ((ViewGroup) template.findViewById(R.id.native_banner_adchoice)).addView(b.adOptionsView);
        }
        if (b.renderType == 2) {
            template.findViewById(R.id.native_banner_icon).setVisibility(VISIBLE);
        }
        if (b.mainDrawable != null && b.mainDrawable.getIntrinsicHeight() > 0) {
            mediaRatio = (double) b.mainDrawable.getIntrinsicWidth() / b.mainDrawable.getIntrinsicHeight();
        }
        if (b.ratio > 0) {
            mediaRatio = b.ratio;
        }
        if (b.mediaView != null) {
            showMedia(b.mediaView);
            renderSuccess();
        } else if (b.mainDrawable != null) {
            showMedia(newImageView(b.mainDrawable));
            renderSuccess();
        } else if (!TextUtils.isEmpty(b.mediaUrl)) {
            loadImage(b.mediaUrl);
        } else {
            setMediaSize((FrameLayout) template.findViewById(R.id.native_banner_media));
            renderSuccess();
        }
    }

    /**
     * 折叠横幅点击后收起大图，回到普通横幅
     */
    public void collasp() {
        if (template == null || mediaContent == null) {
            return;
        }
        FrameLayout expand = template.findViewById(R.id.native_banner_expand);
        if (expand.getVisibility() != VISIBLE) {
            return;
        }
        FrameLayout mediaBox = template.findViewById(R.id.native_banner_media);
        expand.removeView(mediaContent);
        expand.setVisibility(GONE);
        mediaBox.addView(mediaContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaBox.setVisibility(VISIBLE);
    }

    private void loadImage(final String url) {
        ThreadPoolHelper.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap image = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (image == null) {
                            renderFail("image load fail: " + url);
                            return;
                        }
                        if (b.ratio <= 0 && image.getHeight() > 0) {
                            mediaRatio = (double) image.getWidth() / image.getHeight();
                        }
                        ImageView imageView = newImageView(null);
                        imageView.setImageBitmap(image);
                        showMedia(imageView);
                        renderSuccess();
                    }
                });
            }
        });
    }

    private ImageView newImageView(Drawable drawable) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(b.mediaLayoutType == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    private void showMedia(View media) {
        mediaContent = media;
        detach(media);
        FrameLayout mediaBox = template.findViewById(R.id.native_banner_media);
        setMediaSize(mediaBox);
        if (b.bannerType == 1) {
            FrameLayout expand = template.findViewById(R.id.native_banner_expand);
            int width = getResources().getDisplayMetrics().widthPixels;
            double ratio = mediaRatio > 0 ? mediaRatio : DEFAULT_EXPAND_RATIO;
            expand.getLayoutParams().height = (int) (width / ratio);
            expand.setVisibility(VISIBLE);
            expand.addView(media, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mediaBox.setVisibility(GONE);
        } else {
            mediaBox.addView(media, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 素材大小：fixType 1 固定宽（高随横幅），2 固定高（宽按素材比例），否则按给定宽高，没给就按横幅高取方形
     */
    private void setMediaSize(FrameLayout mediaBox) {
        ViewGroup.LayoutParams lp = mediaBox.getLayoutParams();
        int rowHeight = ((View) mediaBox.getParent()).getLayoutParams().height;
        int height = (b.mediaH > 0 && b.fixType != 1) ? b.mediaH : rowHeight;
        lp.height = (b.mediaH > 0 && b.fixType != 1) ? b.mediaH : ViewGroup.LayoutParams.MATCH_PARENT;
        if (b.mediaW > 0 && b.fixType != 2) {
            lp.width = b.mediaW;
        } else if (mediaRatio > 0) {
            lp.width = (int) (height * mediaRatio);
        } else {
            lp.width = height;
        }
        mediaBox.setLayoutParams(lp);
    }

    /**
     * 用平台给的 View 替换模板里同位置的 View，沿用模板的位置和文字样式
     */
    private View replace(int id, View given) {
        View holder = template.findViewById(id);
        if (given == null) {
            return holder;
        }
        detach(given);
        ViewGroup parent = (ViewGroup) holder.getParent();
        int index = parent.indexOfChild(holder);
        parent.removeViewAt(index);
        if (given.getId() == View.NO_ID) {
            given.setId(id);
        }
        if (given instanceof TextView && holder instanceof TextView) {
            TextView t = (TextView) given, h = (TextView) holder;
            t.setTextColor(h.getTextColors());
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, h.getTextSize());
            t.setTypeface(h.getTypeface());
            t.setMaxLines(h.getMaxLines());
            t.setEllipsize(h.getEllipsize());
            t.setGravity(h.getGravity());
            t.setBackground(h.getBackground());
            t.setPadding(h.getPaddingLeft(), h.getPaddingTop(), h.getPaddingRight(), h.getPaddingBottom());
        }
        parent.addView(given, index, holder.getLayoutParams());
        return given;
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }

    private static void detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void renderSuccess() {
        if (isTimeOut || isRenderBack || renderListener == null) {
            return;
        }
        isRenderBack = true;
        renderListener.onRenderSuccess(this);
    }

    private void renderFail(String msg) {
        if (isTimeOut || isRenderBack || renderListener == null) {
            return;
        }
        isRenderBack = true;
        renderListener.onRenderFail(msg);
    }

    public static class Builder {
        private int renderType;
        private ViewGroup nativeAdLayout;
        private View mediaView;
        private String title;
        private View titleView;
        private String desc;
        private View descView;
        private String ctaText;
        private View actionView;
        private int mediaLayoutType;
        private int fixType;
        private Drawable mainDrawable;
        private int bannerType;
        private int mediaW;
        private int mediaH;
        private String mediaUrl;
        private View adOptionsView;
        private double ratio;

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public Builder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleView(View titleView) {
            this.titleView = titleView;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setDescView(View descView) {
            this.descView = descView;
            return this;
        }

        public Builder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public Builder setActionView(View actionView) {
            this.actionView = actionView;
            return this;
        }

        public Builder setMediaLayoutType(int mediaLayoutType) {
            this.mediaLayoutType = mediaLayoutType;
            return this;
        }

        public Builder setFixType(int fixType) {
            this.fixType = fixType;
            return this;
        }

        public Builder setMainDrawable(Drawable mainDrawable) {
            this.mainDrawable = mainDrawable;
            return this;
        }

        public Builder setBannerType(int bannerType) {
            this.bannerType = bannerType;
            return this;
        }

        public Builder setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return this;
        }

        public Builder setMediaH(int mediaH) {
            this.mediaH = mediaH;
            return this;
        }

        public Builder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public Builder setAdOptionsView(View adOptionsView) {
            this.adOptionsView = adOptionsView;
            return this;
        }

        public Builder setRatio(double ratio) {
            this.ratio = ratio;
            return this;
        }

        public NativeBannerView build(Context context) {
            return new NativeBannerView(context, this);
        }
    }
}
