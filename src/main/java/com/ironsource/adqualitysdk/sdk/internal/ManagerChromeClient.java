/*
 * Forwards the WebView's chrome events to its WebViewManager: the first time a page reaches 100%
 * progress it reports onPageLoaded, and every JS prompt message is passed through.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ManagerChromeClient extends WebChromeClient {
    private WebViewManager manager;
    /**
     * One-shot flag, so onPageLoaded fires only once per client; installChromeClient sets a fresh
     * client, which can report again.
     */
    private boolean progressDone = false;

    ManagerChromeClient(WebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        if (progress == 100 && !this.progressDone) {
            this.progressDone = true;
            this.manager.onPageLoaded(view);
        }
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        this.manager.onJsPrompt(webView, message);
        return false;
    }
}
