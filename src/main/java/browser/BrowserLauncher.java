package browser;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.common.R;
import com.common.common.utils.Logger2;

/**
 * 在应用内的网页弹框中打开链接（协议页、合作方隐私页；file:///android_asset/ 下的离线页也可打开）
 */
public class BrowserLauncher {
    private static final String TAG = "COM-BrowserLauncher";

    public static void open(Activity activity, String url, String title) {
        Logger2.log(TAG, "open " + title + ": " + url);
        if (activity == null || activity.isFinishing() || url == null || url.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(activity);
        close.setText(R.string.browser_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        dialog.setContentView(root);
        dialog.setTitle(title);
        webView.loadUrl(url);
        dialog.show();
    }

    /** 交给系统浏览器打开 */
    public static void openSystemBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            Logger2.w(TAG, "no browser for " + url);
        }
    }
}
