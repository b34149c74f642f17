/*
 * One WebViewManager per WebView, kept in a static WeakHashMap, sets its own web and chrome
 * clients on a WebViewBridge and fans their events out to registered WebViewListeners. The clients
 * call back into the manager, which relays each event to a snapshot of the listener set.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WebViewManager implements WebViewListener {
    /**
     * Keyed weakly by WebView; the map is static, so all callers share one manager per WebView.
     */
    private static Map<WebView, WebViewManager> instances = new WeakHashMap<>();
    String baseUrl;
    private WebViewBridge bridge;
    private Set<WebViewListener> listeners = new HashSet<>();

    /**
     * Sets both clients on the bridge at construction; baseUrl is what ManagerWebClient uses to
     * tell message URLs apart.
     */
    private WebViewManager(WebView webView, String baseUrl) {
        this.baseUrl = baseUrl;
        this.bridge = new WebViewBridge(webView);
        this.bridge.setWebViewClient(new ManagerWebClient(this));
        this.bridge.setChromeClient(new ManagerChromeClient(this));
    }

    /**
     * The baseUrl is only used when the manager is first created; later calls for the same WebView
     * return the existing manager unchanged.
     */
    public static WebViewManager getInstance(WebView webView, String baseUrl) {
        WebViewManager manager = instances.get(webView);
        if (manager == null) {
            manager = new WebViewManager(webView, baseUrl);
            instances.put(webView, manager);
        }
        return manager;
    }

    public final WebView getWebView() {
        return this.bridge.getWebView();
    }

    /**
     * Backed by a HashSet, so adding the same listener twice has no effect and the call order
     * among listeners is unspecified.
     */
    public final void addListener(WebViewListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(WebViewListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * A fresh client starts with its page flags cleared and lastUrl null.
     */
    public final void installWebViewClient() {
        this.bridge.setWebViewClient(new ManagerWebClient(this));
    }

    public final void installChromeClient() {
        this.bridge.setChromeClient(new ManagerChromeClient(this));
    }

    public final boolean isReady() {
        return this.bridge.isReady();
    }

    public final Events.Listener getSettings() {
        return this.bridge.getListener();
    }

    @Override
    public final void onPageLoaded(WebView webView) {
        // Iterates over a copy, so a listener may add or remove listeners during the callback;
        // null entries, which the HashSet allows, are skipped.
        for (WebViewListener listener : new HashSet<>(this.listeners)) {
            if (listener != null) {
                listener.onPageLoaded(webView);
            }
        }
    }

    @Override
    public final void onUrlOverride(WebView webView, String url, boolean pageChanged) {
        for (WebViewListener listener : new HashSet<>(this.listeners)) {
            if (listener != null) {
                listener.onUrlOverride(webView, url, pageChanged);
            }
        }
    }

    @Override
    public final void onJsMessage(WebView webView, String url, String querystring) {
        for (WebViewListener listener : new HashSet<>(this.listeners)) {
            if (listener != null) {
                listener.onJsMessage(webView, url, querystring);
            }
        }
    }

    @Override
    public final void onJsPrompt(WebView webView, String message) {
        for (WebViewListener listener : new HashSet<>(this.listeners)) {
            if (listener != null) {
                listener.onJsPrompt(webView, message);
            }
        }
    }
}
