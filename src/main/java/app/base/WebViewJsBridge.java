/*
 * Exposes methods to JavaScript in the web view screen through @JavascriptInterface. These calls
 * arrive off the main thread, so the methods that touch views or finish the activity post their
 * work with runOnUiThread. getData, the two logging methods and updateConsents run directly on the
 * calling thread. getData hands the activity's extraData to the page as JSON, and updateConsents
 * stores a string from the page in the auth preferences.
 */
package app.base;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.activity.WebViewActivity;
import br.com.dormerix.zonaazul.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class WebViewJsBridge {
    public final WebViewActivity activity;

    public WebViewJsBridge(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @JavascriptInterface
    public void dismiss() {
        final WebViewActivity webViewActivity = this.activity;
        webViewActivity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                webViewActivity.finish();
            }
        });
    }

    @JavascriptInterface
    public String getData() {
        // Wraps extraData in a new JSONObject on every call and returns its string form.
        return new JSONObject(this.activity.extraData).toString();
    }

    @JavascriptInterface
    public void logEvent(String str, HashMap<String, String> hashMap) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(this.activity);
        Bundle bundle = new Bundle();
        // A null or empty map gives an empty bundle, and entries with a null key or value are
        // dropped. The event is logged in every case.
        if (hashMap != null && !hashMap.isEmpty()) {
            try {
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && value != null) {
                        bundle.putString(key, value);
                    }
                }
            } catch (Exception e) {
                Log.e("convertHashMapToBundle", "Erro ao converter HashMap para Bundle", e);
            }
        }
        analyticsTracker.logEventWithParams(bundle, str);
    }

    @JavascriptInterface
    public void logTrackEvent(String str, String str2, String str3) {
        WebViewActivity webViewActivity = this.activity;
        // Passes the page's three strings straight through, in order, after the activity's logTag.
        AnalyticsTracker.getInstance(webViewActivity).trackEvent(webViewActivity.logTag, str, str2, str3, null, false);
    }

    @JavascriptInterface
    public void setTitle(final String str) {
        final WebViewActivity webViewActivity = this.activity;
        webViewActivity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                webViewActivity.getSupportActionBar().setTitle(str);
            }
        });
    }

    @JavascriptInterface
    public void startLoading() {
        final WebViewActivity webViewActivity = this.activity;
        webViewActivity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                webViewActivity.binding.loading.show();
            }
        });
    }

    @JavascriptInterface
    public void stopLoading() {
        final WebViewActivity webViewActivity = this.activity;
        webViewActivity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                webViewActivity.binding.loading.hide();
            }
        });
    }

    @JavascriptInterface
    public void updateConsents(String str) {
        Log.i("ApiClient", "setConsents: \n" + str);
        // The string is stored as given, with no parsing, and replaces any earlier value. apply
        // writes it to disk asynchronously.
        AppUtils.getAuthPrefs(this.activity).edit().putString("REGISTER_CONSENTS_KEY", str).apply();
    }
}
