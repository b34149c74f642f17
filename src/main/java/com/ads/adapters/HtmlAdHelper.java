package com.ads.adapters;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads3.LogUtil;

/**
 * OpenRTB 竞价返回的 HTML 物料（adm）的 WebView：页面加载完成即为展示，展示后页面内的跳转即为点击，跳转地址交给浏览器打开。
 */
public class HtmlAdHelper {

    public static class HtmlAdView {

        public interface ViewCallback {
            void onViewClick();

            void onViewShow();
        }

        @SuppressLint("SetJavaScriptEnabled")
        public static WebView createView(final Context ctx, final ViewCallback callback) {
            WebView webView = new WebView(ctx);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setWebViewClient(new WebViewClient() {
                private boolean shown = false;

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!shown) {
                        shown = true;
                        callback.onViewShow();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return openClick(request.getUrl().toString());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return openClick(url);
                }

                private boolean openClick(String url) {
                    if (!shown) {
                        return false;
                    }
                    LogUtil.LogDByDebug("HtmlAdView click " + url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtil.LogDByDebug("HtmlAdView click open fail " + e);
                    }
                    callback.onViewClick();
                    return true;
                }
            });
            return webView;
        }

        public static void loadHtml(WebView webView, String html) {
            if (webView == null) {
                return;
            }
            String page = html;
            if (!html.toLowerCase().contains("<html")) {
                page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                        + "<style>body{margin:0;padding:0;}</style></head><body>" + html + "</body></html>";
            }
            webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
        }
    }
}
