/*
 * Exposes getData, startLoading and stopLoading to JavaScript in a WebView, returning the
 * activity's form data as JSON and switching its loading view.
 */
package app.base;

import android.webkit.JavascriptInterface;

import br.com.dormerix.zonaazul.activity.TypeFormWebViewActivity;

import org.json.JSONObject;

public final class TypeFormBridge {

    public final TypeFormWebViewActivity activity;

    public TypeFormBridge(TypeFormWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getData() {
        return new JSONObject(activity.formData).toString();
    }


    @JavascriptInterface
    public void startLoading() {
        // JavaScript interface calls arrive off the UI thread, so view changes go through
        // runOnUiThread.
        activity.runOnUiThread(new WebViewLoadingRunnable(this, 0));
    }

    @JavascriptInterface
    public void stopLoading() {
        activity.runOnUiThread(new WebViewLoadingRunnable(this, 1));
    }
}
