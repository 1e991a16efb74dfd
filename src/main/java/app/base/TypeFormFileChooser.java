/*
 * Chrome client for the TypeForm web view that answers file-chooser requests with an image picker.
 * It stores the page's ValueCallback on the activity and builds a GET_CONTENT intent for images.
 * When a camera app exists and a temp file can be made, it also builds a capture intent writing to
 * that file. It then either requests camera permission or opens the chooser, leaving the intents
 * in activity fields for openFileChooser.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import br.com.dormerix.zonaazul.activity.TypeFormWebViewActivity;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.PermissionUtils;

import java.io.File;
import java.io.IOException;

public final class TypeFormFileChooser extends WebChromeClient {
    public final TypeFormWebViewActivity activity;

    public TypeFormFileChooser(TypeFormWebViewActivity typeFormWebViewActivity) {
        this.activity = typeFormWebViewActivity;
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        TypeFormWebViewActivity typeFormWebViewActivity = this.activity;
        ValueCallback valueCallback2 = typeFormWebViewActivity.filePathCallback;
        // An earlier pending callback is answered with null before the new one is stored, so the
        // page's previous request does not stay open.
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
        }
        typeFormWebViewActivity.filePathCallback = valueCallback;

        // Records whether any installed activity can handle the camera capture intent.
        boolean z2 = false;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(typeFormWebViewActivity.getPackageManager()) != null) {
            z2 = true;
        }
        Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
        typeFormWebViewActivity.captureIntent = intent2;
        intent2.addCategory("android.intent.category.OPENABLE");
        typeFormWebViewActivity.captureIntent.setType("image/*");
        if (intent.resolveActivity(typeFormWebViewActivity.getPackageManager()) != null) {
            File file = null;
            try {
                file = AppUtils.createTempImageFile(typeFormWebViewActivity, "UPLOAD_WEB");
                // The PhotoPath extra carries the fallbackUrl from before this call, because
                // fallbackUrl is updated only below, once the file exists.
                intent.putExtra("PhotoPath", typeFormWebViewActivity.fallbackUrl);
            } catch (IOException e) {
                Log.e("IMAGE>>", "Unable to create Image File", e);
            }
            if (file != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("file:");
                sb.append(file.getAbsolutePath());
                // For a temp file at absolute path P, fallbackUrl becomes "file:P".
                typeFormWebViewActivity.fallbackUrl = sb.toString();
                // The "output" extra tells the camera app where to write the full-size image.
                intent.putExtra("output", Uri.fromFile(file));
            } else {
                // If the file could not be made, the camera intent is dropped and only the content
                // picker remains.
                intent = null;
            }
        }
        // initialIntents holds one camera entry when a camera app resolves and its temp file was
        // created. Otherwise it is empty.
        if (z2 && intent != null) {
            typeFormWebViewActivity.initialIntents = new Intent[]{intent};
        } else {
            typeFormWebViewActivity.initialIntents = new Intent[0];
        }
        if (!PermissionUtils.hasCameraPermission(typeFormWebViewActivity)) {
            typeFormWebViewActivity.requestCameraPermission();
        } else {
            typeFormWebViewActivity.openFileChooser();
        }
        // Returning true tells WebView the request is handled and the callback will be answered
        // later.
        return true;
    }
}
