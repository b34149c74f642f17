/*
 * Callbacks for WebView events: URL overrides with their view, page start and finish by URL, a
 * general error, SSL errors with the handler the receiver uses to proceed or cancel, title
 * updates, alerts, and a callback for returning chosen file Uris.
 */
package webbridge;

import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface WebViewCallback {
    void overrideUrlLoading(WebView view, String url);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onError();

    void onSslError(SslErrorHandler handler);

    void updateTitle(String title);

    void showAlert(String message);

    void showFileChooserCallback(ValueCallback<Uri[]> callback);
}
