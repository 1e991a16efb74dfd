/*
 * Receives the result of a WebView script evaluation and routes it by mode. The client constructor
 * sends the result to the article client's handler, and the string constructor forwards the web
 * view, the stored string and the result together.
 */
package app.webview;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.microsoft.clarity.k.v;

import io.intercom.android.sdk.articles.ArticleWebViewClient;

public final class ScriptResultCallback implements ValueCallback {
    // 0: result goes to the article client, 1: result is forwarded with the stored string
    public final int mode;
    public final Object payload;
    public final WebView webView;

    public ScriptResultCallback(ArticleWebViewClient client, WebView webView) {

        mode = 0;

        this.payload = client;
        this.webView = webView;
    }

    public ScriptResultCallback(WebView webView, String payload) {
        mode = 1;
        this.webView = webView;
        this.payload = payload;
    }

    @Override public final void onReceiveValue(Object value) {
        switch (mode) {
            case 0:
                ArticleWebViewClient.a((ArticleWebViewClient) payload, webView, (String) value);
                return;
            default:
                // Both casts assume the payload is the stored string and the result arrives as
                // text, and any other type throws ClassCastException.
                String script = (String) payload;
                String text = (String) value;
                v.a(webView, script, text);
                return;
        }
    }
}
