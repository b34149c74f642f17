package features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.common.AppContext;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.Logger2;
import com.common.route.share.ShareProvider;

/**
 * 分享：有注册的 ShareProvider 时交给它，否则用系统分享（标题、内容和链接）。
 */
public class ShareManager {
    public static void share(int type, String title, String content, String url, String[] imgs) {
        ShareProvider provider = ManagerClient.findManager(ShareProvider.class);
        if (provider != null) {
            provider.shareApp(type, title, content, url, imgs);
            return;
        }
        shareBySystem(title, content, url);
    }

    public static void shareApp(int type, String title, String content, String url, String[] imgs, int imgMode) {
        ShareProvider provider = ManagerClient.findManager(ShareProvider.class);
        if (provider != null) {
            provider.shareApp(type, title, content, url, imgs, imgMode);
            return;
        }
        shareBySystem(title, content, url);
    }

    private static void shareBySystem(String title, String content, String url) {
        Context context = AppContext.getInstance().getCurrentActivity();
        if (context == null) {
            Logger2.log("COM-Share", "no activity to share from");
            return;
        }
        String text = TextUtils.isEmpty(url) ? content : content + " " + url;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
