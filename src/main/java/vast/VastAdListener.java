package vast;

/**
 * VAST 视频广告的展示回调（主线程）。
 */
public interface VastAdListener {

    void onDisplay();

    void onShowError();

    void onReward();

    void onComplete();

    void onClick();

    void onClose();
}
