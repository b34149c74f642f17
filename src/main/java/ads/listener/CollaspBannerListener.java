package ads.listener;

/**
 * 折叠 banner 展示结束（没有展示或已关闭）时回调，由调用方改为展示普通 banner
 */
public interface CollaspBannerListener {
    void onCollaspBannerResult();
}
