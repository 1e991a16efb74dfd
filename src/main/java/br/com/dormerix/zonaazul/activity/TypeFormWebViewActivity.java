/*
 * Hosts a web form in a WebView. onCreate offsets the toolbar and WebView for the system bars,
 * builds a query string from form data, attaches the TypeFormBridge as "appContext" and loads the
 * URL only when it is http or https and a network is available. File uploads go through
 * filePathCallback: openFileChooser starts a chooser with request code 130, and onActivityResult
 * or onCameraDenied completes the callback and clears it. A child result with code 5 closes this
 * screen with the same code and data.
 */
package br.com.dormerix.zonaazul.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.databinding.DataBindingUtil;

import app.base.ActivityHolder;
import app.base.BaseActivity2;
import app.base.TypeFormBridge;
import app.base.TypeFormFileChooser;

import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import databinding.ActivityTypeFormWebviewBinding;

import java.util.HashMap;

import app.dispatch.AnalyticsTracker;

import app.ui.widgets.ErrorMessageView;
import app.ui.widgets.MultiClickListener;

public class TypeFormWebViewActivity extends BaseActivity2 {

    public ActivityTypeFormWebviewBinding b;
    public HashMap formData;
    public ValueCallback filePathCallback;
    public TypeFormBridge jsBridge;
    public boolean pageLoaded;
    public Intent captureIntent;
    public Intent[] initialIntents;
    public String fallbackUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = DataBindingUtil.setContentView(this, R.layout.activity_type_form_webview);

        // Moves the toolbar down by the status-bar height and lifts the WebView's bottom by the
        // navigation-bar height.
        int statusBarHeight = AppUtils.getStatusBarHeight();
        int navHeight = AppUtils.getNavigationBarHeight(this);
        ViewGroup.MarginLayoutParams toolbarParentParam = (ViewGroup.MarginLayoutParams) b.toolbarContainer.getLayoutParams();
        toolbarParentParam.topMargin = statusBarHeight;
        b.toolbarContainer.setLayoutParams(toolbarParentParam);
        ViewGroup.MarginLayoutParams footerParentParam = (ViewGroup.MarginLayoutParams) b.webView.getLayoutParams();
        footerParentParam.bottomMargin = navHeight;
        b.webView.setLayoutParams(footerParentParam);

        registerEventBus = true;
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (title != null && !title
                .isEmpty()) {
            b.titleView.setText(title);
        }
        // Uses the map passed in the "data" extra. When it is missing, a new map is filled from
        // the user's data through AppUtils.fillUserData.
        formData = (HashMap) intent.getSerializableExtra("data");
        if( formData == null){
            AppUtils.fillUserData(this, formData = new HashMap());
        }

        String params = "";
        if(formData != null) {
            // Each value is percent-encoded and a missing value becomes empty. For example, city
            // "São Paulo" gives "&city=S%C3%A3o%20Paulo", and a null city gives "&city=".
            params = "?firstname=" + encodeParam((String) formData.get("firstname")) +
                    "&city=" + encodeParam((String) formData.get("city")) +
                    "&uid=" + encodeParam((String) formData.get("user_id")) +
                    "&platform=" + encodeParam((String) formData.get("platform"));
        }
        String url = intent.getStringExtra("url") + params;
        jsBridge = new TypeFormBridge(this);
        b.webView.addJavascriptInterface(jsBridge, "appContext");

        b.closeButton.setOnClickListener(new MultiClickListener(this, 10));
        b.webView.setWebChromeClient(new TypeFormFileChooser(this));
        b.webView.setWebViewClient(new ActivityHolder(this, 0));
        // Compares the scheme ignoring case. A URL that is not http or https is never loaded; only
        // the loader is hidden.
        String scheme = Uri.parse(url).getScheme();
        boolean isWebUrl = "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
        if (!isWebUrl) {
            b.loadingView.hide();
        } else if (AppUtils.isNetworkAvailable(this)) {
            // JavaScript is turned on while access from file URLs to other files or origins stays
            // off, and both are set before loadUrl.
            b.webView.getSettings()
                    .setJavaScriptEnabled(true);
            b.webView.getSettings()
                    .setAllowFileAccessFromFileURLs(false);
            b.webView.getSettings()
                    .setAllowUniversalAccessFromFileURLs(false);
            b.webView.loadUrl(url);
        } else {
            b.loadingView.hide();
            ErrorMessageView.showError(b.getRoot(), getString(R.string.error_message_connection));
        }

        // Screen logging happens only when the caller provides a tracking name.
        String trackingScreenName = intent.getStringExtra("EXTRA_TRACKING_SCREEN_NAME");
        if (null != trackingScreenName) {
            AnalyticsTracker
                    .getInstance(this)
                    .logScreen(this, trackingScreenName);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    /**
     * Closes the screen directly, without stepping back through the WebView history.
     */
    @Override
    public final void onBackPressed() {
        finish();
        animateSlideInLeft();
    }

    /**
     * resultCode 5 is checked before the request code, so any child that returns 5 closes this
     * screen with that code and its data.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 5) {
            b.progressView.setVisibility(View.GONE);
            setResult(5, data);
            finish();
        } else if (requestCode == 130) {
            // results stays null unless the result is OK. With OK but no Intent, fallbackUrl is
            // used; with an Intent, its data string is used.
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    if (fallbackUrl != null) {
                        results = new Uri[]{Uri.parse(fallbackUrl)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // The pending callback is always completed, with null on cancel, and then cleared so a
            // later chooser starts fresh.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(results);
            }
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Completes the pending file request with null when camera permission is refused.
     */
    @Override
    public final void onCameraDenied() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
    }

    @Override
    public final void onCameraGranted() {
        openFileChooser();
    }

    /**
     * Opens a system chooser with captureIntent as the main target and initialIntents as extra
     * options; the result comes back to onActivityResult under request code 130.
     */
    public final void openFileChooser() {
        Intent intent = new Intent("android.intent.action.CHOOSER");
        intent.putExtra("android.intent.extra.INTENT", captureIntent);
        intent.putExtra("android.intent.extra.TITLE", "Escolha:");
        intent.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
        startActivityForResult(intent, 130);
    }

    /**
     * Turns null into "" and percent-encodes everything else with Uri.encode.
     */
    private static String encodeParam(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
