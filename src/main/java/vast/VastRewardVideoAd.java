package vast;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.common.common.utils.AppUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import ads.config.AdConfigParser;
import ads3.LogUtil;
import network.UrlNotifier;
import resource.ResourceHelper;
import thread.ThreadPoolHelper;

/**
 * OpenRTB 竞价返回的 VAST 视频广告：解析 VAST XML（Wrapper 逐层取回 InLine）得到视频地址和各类监测地址，
 * 预先下载视频，在当前页面上全屏播放，并在展示、四分位进度、播完、点击、关闭和出错时发送对应的监测。
 */
public class VastRewardVideoAd {
    private static final int MAX_WRAPPER_DEPTH = 5;
    private static final int MAX_LOAD_TIMES = 2;
    private static final int TIME_OUT = 10000;
    private static final long INTERS_CLOSE_DELAY = 5000;
    private static final long PROGRESS_INTERVAL = 250;

    // VAST 错误码
    private static final int ERROR_XML = 100;
    private static final int ERROR_WRAPPER = 301;
    private static final int ERROR_NO_AD = 303;
    private static final int ERROR_MEDIA = 401;
    private static final int ERROR_PLAY = 405;

    private final Context ctx;
    private final String vastXml;
    private final int adzType;
    private final int platId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VastAdListener listener;

    private String mediaUrl;
    private String clickThrough;
    private final List<String> impressions = new ArrayList<>();
    private final List<String> clickTrackings = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final Map<String, List<String>> trackings = new HashMap<>();
    private final Set<String> firedEvents = new HashSet<>();
    private File mediaFile;
    private volatile boolean ready;
    private boolean badXml;
    private int errorCode;
    private int loadTimes;

    private RelativeLayout rootView;
    private VideoView videoView;
    private View closeBtn;

    public VastRewardVideoAd(Context ctx, String vastXml, int adzType, int platId) {
        this.ctx = ctx;
        this.vastXml = vastXml;
        this.adzType = adzType;
        this.platId = platId;
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(platId + "------Vast Video " + msg);
    }

    public void setListener(VastAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready && mediaFile != null && mediaFile.exists();
    }

    /**
     * 加载失败后是否还可以再试：XML 本身有错时不再重试
     */
    public boolean canRetry() {
        return !badXml && loadTimes < MAX_LOAD_TIMES;
    }

    public void loadAd(final VastLoadListener loadListener) {
        loadTimes++;
        ready = false;
        ThreadPoolHelper.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    clear();
                    ok = parse(vastXml, 0) && download();
                } catch (Exception e) {
                    log("load fail " + e);
                }
                final boolean loaded = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded) {
                            log("load success " + mediaUrl);
                            ready = true;
                            loadListener.onAdLoad();
                        } else {
                            log("load fail errorCode " + errorCode);
                            fireUrls(errors);
                            loadListener.onAdFail();
                        }
                    }
                });
            }
        });
    }

    private void clear() {
        mediaUrl = null;
        clickThrough = null;
        impressions.clear();
        clickTrackings.clear();
        errors.clear();
        trackings.clear();
        firedEvents.clear();
        errorCode = 0;
    }

    private boolean parse(String xml, int depth) {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            log("vast xml error " + e);
            badXml = true;
            errorCode = ERROR_XML;
            return false;
        }
        Element root = doc.getDocumentElement();
        if (root == null || !"VAST".equals(root.getTagName())) {
            badXml = true;
            errorCode = ERROR_XML;
            return false;
        }
        addTexts(root, "Impression", impressions);
        addTexts(root, "Error", errors);
        addTexts(root, "ClickTracking", clickTrackings);
        NodeList trackingList = root.getElementsByTagName("Tracking");
        for (int i = 0; i < trackingList.getLength(); i++) {
            Element tracking = (Element) trackingList.item(i);
            String url = tracking.getTextContent().trim();
            if (!url.isEmpty()) {
                String event = tracking.getAttribute("event");
                if (!trackings.containsKey(event)) {
                    trackings.put(event, new ArrayList<String>());
                }
                trackings.get(event).add(url);
            }
        }
        if (root.getElementsByTagName("InLine").getLength() > 0) {
            String click = firstText(root, "ClickThrough");
            if (click != null) {
                clickThrough = click;
            }
            mediaUrl = pickMediaFile(root);
            if (mediaUrl == null) {
                errorCode = ERROR_MEDIA;
                return false;
            }
            return true;
        }
        String tagUri = firstText(root, "VASTAdTagURI");
        if (tagUri == null) {
            errorCode = ERROR_NO_AD;
            return false;
        }
        if (depth >= MAX_WRAPPER_DEPTH) {
            errorCode = ERROR_WRAPPER;
            return false;
        }
        String wrapped;
        try {
            wrapped = new String(fetch(tagUri), StandardCharsets.UTF_8);
        } catch (Exception e) {
            log("wrapper fetch fail " + e);
            errorCode = ERROR_WRAPPER;
            return false;
        }
        return parse(wrapped, depth + 1);
    }

    private static void addTexts(Element root, String tag, List<String> out) {
        NodeList list = root.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            String text = list.item(i).getTextContent().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
    }

    private static String firstText(Element root, String tag) {
        List<String> list = new ArrayList<>();
        addTexts(root, tag, list);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 优先 mp4 视频，否则取第一个
     */
    private static String pickMediaFile(Element root) {
        NodeList list = root.getElementsByTagName("MediaFile");
        String first = null;
        for (int i = 0; i < list.getLength(); i++) {
            Element media = (Element) list.item(i);
            String url = media.getTextContent().trim();
            if (url.isEmpty()) {
                continue;
            }
            if (media.getAttribute("type").contains("mp4")) {
                return url;
            }
            if (first == null) {
                first = url;
            }
        }
        return first;
    }

    private boolean download() throws Exception {
        File dir = new File(ctx.getCacheDir(), "vast");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, Integer.toHexString(mediaUrl.hashCode()) + ".mp4");
        if (!file.exists() || file.length() == 0) {
            byte[] data;
            try {
                data = fetch(mediaUrl);
            } catch (Exception e) {
                log("media download fail " + e);
                errorCode = ERROR_MEDIA;
                return false;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
        }
        mediaFile = file;
        return file.length() > 0;
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIME_OUT);
        conn.setReadTimeout(TIME_OUT);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            conn.disconnect();
        }
    }

    public void show() {
        if (!isReady() || !(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            log("show fail not ready");
            if (listener != null) {
                listener.onShowError();
            }
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                render((Activity) ctx);
            }
        });
    }

    private void render(Activity act) {
        rootView = new RelativeLayout(act);
        rootView.setBackgroundColor(Color.BLACK);
        rootView.setClickable(true);

        videoView = new VideoView(act);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(videoView, videoParams);
        videoView.setOnPreparedListener(mp -> {
            videoView.start();
            onStarted();
        });
        videoView.setOnCompletionListener(mp -> onCompleted());
        videoView.setOnErrorListener((mp, what, extra) -> {
            onPlayError();
            return true;
        });
        videoView.setOnClickListener(v -> onClicked());

        ImageView close = new ImageView(act);
        int closeId = ResourceHelper.getResourceId("drawable", "ic_ad_close");
        if (closeId != 0) {
            close.setImageResource(closeId);
        }
        close.setOnClickListener(v -> close());
        close.setVisibility(View.GONE);
        closeBtn = close;
        int size = AppUtils.dipToPx(act, 28);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, size / 2, size / 2, 0);
        rootView.addView(close, closeParams);

        act.addContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoPath(mediaFile.getAbsolutePath());
    }

    private boolean isVideoSlot() {
        return adzType == AdConfigParser.ADS_TYPE_VIDEO;
    }

    private void onStarted() {
        if (!fireEvent("start")) {
            return;
        }
        fireUrls(impressions);
        fireEvent("creativeView");
        if (!isVideoSlot()) {
            handler.postDelayed(showClose, INTERS_CLOSE_DELAY);
        }
        handler.postDelayed(progress, PROGRESS_INTERVAL);
        if (listener != null) {
            listener.onDisplay();
        }
    }

    private final Runnable showClose = new Runnable() {
        @Override
        public void run() {
            if (closeBtn != null) {
                closeBtn.setVisibility(View.VISIBLE);
            }
        }
    };

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (videoView == null) {
                return;
            }
            int duration = videoView.getDuration();
            if (duration > 0) {
                float done = videoView.getCurrentPosition() / (float) duration;
                if (done >= 0.25f) {
                    fireEvent("firstQuartile");
                }
                if (done >= 0.5f) {
                    fireEvent("midpoint");
                }
                if (done >= 0.75f) {
                    fireEvent("thirdQuartile");
                }
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private void onCompleted() {
        handler.removeCallbacks(progress);
        fireEvent("firstQuartile");
        fireEvent("midpoint");
        fireEvent("thirdQuartile");
        if (!fireEvent("complete")) {
            return;
        }
        showClose.run();
        if (listener != null) {
            listener.onComplete();
            listener.onReward();
        }
    }

    private void onClicked() {
        fireUrls(clickTrackings);
        if (!TextUtils.isEmpty(clickThrough)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                log("click open fail " + e);
            }
        }
        if (listener != null) {
            listener.onClick();
        }
    }

    private void onPlayError() {
        errorCode = ERROR_PLAY;
        fireUrls(errors);
        removeView();
        if (listener != null) {
            listener.onShowError();
        }
    }

    private void close() {
        fireEvent("closeLinear");
        fireEvent("close");
        removeView();
        if (listener != null) {
            listener.onClose();
        }
    }

    private void removeView() {
        handler.removeCallbacks(progress);
        handler.removeCallbacks(showClose);
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
        ready = false;
    }

    public void release() {
        removeView();
    }

    /**
     * 发送某个事件的监测，每个事件只发一次；返回是否是第一次
     */
    private boolean fireEvent(String event) {
        if (!firedEvents.add(event)) {
            return false;
        }
        List<String> urls = trackings.get(event);
        if (urls != null) {
            fireUrls(urls);
        }
        return true;
    }

    private void fireUrls(List<String> urls) {
        for (String url : urls) {
            String realUrl = url.replace("[ERRORCODE]", String.valueOf(errorCode))
                    .replace("[CACHEBUSTING]", String.valueOf(10000000 + new Random().nextInt(90000000)));
            log("track " + realUrl);
            UrlNotifier.send(realUrl, 0);
        }
    }
}
