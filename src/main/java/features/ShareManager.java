package features;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.AppContext;
import com.common.common.OnlineConfig;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.Logger2;
import com.common.route.share.ShareProvider;

/**
 * 分享：有注册的 ShareProvider 时交给它，否则用 OnlineConfig 的系统分享（标题、内容和链接，有图片时附上第一张）。
 */
public class ShareManager {
    public static void share(int type, String title, String content, String url, String[] imgs) {
        ShareProvider provider = ManagerClient.findManager(ShareProvider.class);
        if (provider != null) {
            provider.shareApp(type, title, content, url, imgs);
            return;
        }
        shareBySystem(title, content, url, imgs);
    }

    public static void shareApp(int type, String title, String content, String url, String[] imgs, int imgMode) {
        ShareProvider provider = ManagerClient.findManager(ShareProvider.class);
        if (provider != null) {
            provider.shareApp(type, title, content, url, imgs, imgMode);
            return;
        }
        shareBySystem(title, content, url, imgs);
    }

    private static void shareBySystem(String title, String content, String url, String[] imgs) {
        Context context = AppContext.getInstance().getCurrentActivity();
        if (context == null) {
            Logger2.log("COM-Share", "no activity to share from");
            return;
        }
        OnlineConfig.shareAppBySys(context, title, TextUtils.isEmpty(url) ? content : content + " " + url,
                imgs == null || imgs.length == 0 ? null : imgs[0]);
    }
}
