package app.ad;

import android.view.View;

import java.util.List;

/**
 * 自有 API 广告视图（插屏、图标墙）的回调。图标墙独有的回调默认不处理。
 */
public interface IconAdsListener {

    void onClicked(View view);

    void onClosedAd(View view);

    void onCompleted(View view);

    void onDisplayed(View view);

    void onRecieveFailed(View view, String msg);

    /** 素材就绪，word 为素材 id */
    void onRecieveSuccess(View view, String word);

    void onSpreadPrepareClosed();

    /** 图标墙：全部图标就绪 */
    default void onRecieveSuccess(View view, List<AdInfo2> adInfoList) {
    }

    /** 图标墙：某个图标被点击 */
    default void onClickIconView(String creativeId) {
    }

    /** 图标墙：某个图标展示 */
    default void onShowIconView(String creativeId) {
    }
}
