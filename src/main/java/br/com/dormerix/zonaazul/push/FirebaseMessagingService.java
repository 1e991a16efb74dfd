package br.com.dormerix.zonaazul.push;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.ui.widgets.ImageLoadCallback;

import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

/**
 * The app's Firebase Cloud Messaging service: a message with a notification part is shown on the
 * app's push channel (title, body); with an image, once the image has loaded or failed
 * (ImageLoadCallback's other kind).
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public static final int NOTIFICATION_ID = FirebaseDataReceiver.NOTIFICATION_ID;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        if (notification == null) {
            return;
        }
        NotificationCompat.Builder builder = FirebaseDataReceiver.buildNotification(this, notification.getTitle(), notification.getBody());
        Uri image = notification.getImageUrl();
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
