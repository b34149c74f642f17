package vast;

/**
 * VAST 视频广告的加载回调（主线程）。
 */
public interface VastLoadListener {

    void onAdLoad();

    void onAdFail();
}
