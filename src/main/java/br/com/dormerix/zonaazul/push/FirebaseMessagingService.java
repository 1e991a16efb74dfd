package br.com.dormerix.zonaazul.push;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.ui.widgets.ImageLoadCallback;

import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * The app's Firebase Cloud Messaging service: a message is shown on the app's push channel, with the
 * title and body of its notification part, or of its data ("title", "body") when it has only data;
 * with an image, once the image has loaded or failed (ImageLoadCallback's other kind). A tap hands
 * the message's data to the app's push route (FirebaseDataReceiver.buildNotification).
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public static final int NOTIFICATION_ID = FirebaseDataReceiver.NOTIFICATION_ID;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        Map<String, String> data = message.getData();
        if (notification == null && data.isEmpty()) {
            return;
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        String title = notification != null ? notification.getTitle() : data.get("title");
        String body = notification != null ? notification.getBody() : data.get("body");
        NotificationCompat.Builder builder = FirebaseDataReceiver.buildNotification(this, title, body, extras);
        Uri image = notification != null ? notification.getImageUrl() : null;
        if (image == null) {
            showNotification(builder);
        } else {
            ImageLoadCallback target = new ImageLoadCallback(2, this, builder);
            // Picasso delivers to its targets on the main thread only.
            new Handler(Looper.getMainLooper()).post(() -> Picasso.get().load(image).into(target));
        }
    }

    public void showNotification(NotificationCompat.Builder builder) {
        FirebaseDataReceiver.showNotification(this, builder);
    }
}
