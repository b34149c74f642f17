/*
 * WebViewClient that turns navigation into WebViewManager callbacks and passes page and resource
 * events to the CreativeInfoManager and BrandSafetyUtils hooks under a fixed package identifier. A
 * URL starting with the manager's baseUrl is treated as a message and its load is cancelled. Any
 * other URL is reported through onUrlOverride with a flag saying whether the page changed. That
 * flag comes from pageStarted, pageFinished and lastUrl, which onPageStarted, onPageFinished and
 * the override path each update, so the result depends on the order of those calls.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

final class ManagerWebClient extends WebViewClient {
    private String lastUrl = null;
    private WebViewManager manager;
    private boolean pageFinished = false;
    private boolean pageStarted = false;

    ManagerWebClient(WebViewManager manager) {
        this.manager = manager;
    }

    /**
     * True when a page started after an earlier one finished (finished sets pageStarted false, so
     * both are true only then), or when the WebView's original URL no longer matches lastUrl.
     */
    private boolean hasPageChanged(WebView view) {
        return (this.pageStarted && this.pageFinished) || (view.getOriginalUrl() != null && this.lastUrl != null && !view.getOriginalUrl().equals(this.lastUrl));
    }

    // URLs under the manager's base URL are messages; the rest of the URL is passed on.
    private boolean handleListenerUrl(WebView webview, String url) {
        if (!url.startsWith(this.manager.baseUrl)) {
            return false;
        }
        this.lastUrl = webview.getOriginalUrl();
        this.manager.onJsMessage(webview, this.manager.baseUrl, url.substring(this.manager.baseUrl.length()));
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.manager.onPageLoaded(view);
        this.pageStarted = true;
    }

    /**
     * Records the first finished page's original URL as lastUrl and marks the page as finished, so
     * a later onPageStarted makes hasPageChanged true.
     */
    public void onPageFinishedInternal(WebView view, String url) {
        this.manager.onPageLoaded(view);
        this.pageStarted = false;
        this.pageFinished = true;
        if (this.lastUrl == null) {
            this.lastUrl = view.getOriginalUrl();
        }
    }

    /**
     * Returns false for ordinary URLs so the WebView loads them itself; after reporting, the flags
     * are reset as if the page had finished.
     */
    public boolean shouldOverrideUrlInternal(WebView view, String str) {
        if (handleListenerUrl(view, str)) {
            return true;
        }
        if (this.lastUrl == null) {
            this.lastUrl = view.getOriginalUrl();
        }
        this.manager.onUrlOverride(view, str, hasPageChanged(view));
        this.pageStarted = false;
        this.pageFinished = true;
        return false;
    }

    @RequiresApi(api = 24)
    public boolean shouldOverrideRequestInternal(WebView webView, WebResourceRequest request) {
        // Routes through the String overload of shouldOverrideUrlLoading, so on API 24+ the
        // brand-safety hook is notified both with and without headers.
        return shouldOverrideUrlLoading(webView, request.getUrl().toString());
    }

    @Override
    public void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
        CreativeInfoManager.onResourceLoaded("com.supersonicads", webView, str);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        Logger.d("IronSource|SafeDK: Execution> Lcom/ironsource/adqualitysdk/sdk/i/jm$2;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        CreativeInfoManager.onWebViewPageFinished("com.supersonicads", webView, str);
        onPageFinishedInternal(webView, str);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // The response returned is whatever the hook gives back, with the default super response
        // passed in.
        return CreativeInfoManager.onWebViewResponseWithHeaders("com.supersonicads", webView, webResourceRequest, super.shouldInterceptRequest(webView, webResourceRequest));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        return CreativeInfoManager.onWebViewResponse("com.supersonicads", webView, str, super.shouldInterceptRequest(webView, str));
    }

    @Override
    @RequiresApi(api = 24)
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Logger.d("IronSource|SafeDK: Execution> Lcom/ironsource/adqualitysdk/sdk/i/jm$2;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z");
        boolean overrideUrlLoading = shouldOverrideRequestInternal(webView, request);
        BrandSafetyUtils.onShouldOverrideUrlLoadingWithHeaders("com.supersonicads", webView, request, overrideUrlLoading);
        return overrideUrlLoading;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Logger.d("IronSource|SafeDK: Execution> Lcom/ironsource/adqualitysdk/sdk/i/jm$2;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z");
        boolean overrideUrlLoading = shouldOverrideUrlInternal(webView, str);
        BrandSafetyUtils.onShouldOverrideUrlLoading("com.supersonicads", webView, str, overrideUrlLoading);
        return overrideUrlLoading;
    }
}
