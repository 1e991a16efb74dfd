package base;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import br.com.dormerix.zonaazul.activity.WebViewActivity;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.PermissionUtils;

import java.io.File;
import java.io.IOException;

/**
 * The web view screen's chrome client: a page's file input opens the chooser (camera photo or a
 * file of the screen's mime types, after the camera permission), and a page's full-screen video
 * replaces the given views in the content layout until it ends.
 */
public final class WebViewChromeClient extends WebChromeClient {
    public final WebViewActivity activity;
    public final View[] views;
    public final LinearLayout.LayoutParams fullScreenParams;
    public View customView;
    public CustomViewCallback customViewCallback;

    public WebViewChromeClient(WebViewActivity activity, View[] views, LinearLayout.LayoutParams fullScreenParams) {
        this.activity = activity;
        this.views = views;
        this.fullScreenParams = fullScreenParams;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // An earlier pending callback is answered with null, so the previous request is closed.
        if (activity.filePathCallback != null) activity.filePathCallback.onReceiveValue(null);
        activity.filePathCallback = callback;

        Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
        boolean hasCamera = camera.resolveActivity(activity.getPackageManager()) != null;
        if (hasCamera) {
            File file = null;
            try {
                file = AppUtils.createTempImageFile(activity, "UPLOAD_WEB");
                camera.putExtra("PhotoPath", activity.fallbackUrl);
            } catch (IOException e) {
                Log.e("IMAGE>>", "Unable to create Image File", e);
            }
            if (file != null) {
                // The camera writes to the temp file; its file: URL answers the page when the
                // camera returns no data.
                activity.fallbackUrl = "file:" + file.getAbsolutePath();
                camera.putExtra("output", Uri.fromFile(file));
            } else {
                camera = null;
            }
        }
        activity.initialIntents = hasCamera && camera != null ? new Intent[]{camera} : new Intent[0];

        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.setType("*/*");
        if (activity.mimeTypes != null) content.putExtra(Intent.EXTRA_MIME_TYPES, activity.mimeTypes);
        activity.contentIntent = content;

        if (!PermissionUtils.hasCameraPermission(activity)) {
            activity.requestCameraPermission();
        } else {
            activity.launchChooser();
        }
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        for (View v : views) v.setVisibility(View.GONE);
        activity.binding.contentLayout.addView(view, fullScreenParams);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) return;
        activity.binding.contentLayout.removeView(customView);
        customView = null;
        for (View v : views) v.setVisibility(View.VISIBLE);
        if (customViewCallback != null) customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
