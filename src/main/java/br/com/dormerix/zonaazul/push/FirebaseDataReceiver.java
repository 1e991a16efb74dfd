package br.com.dormerix.zonaazul.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.ui.widgets.ImageLoadCallback;
import br.com.dormerix.zonaazul.activity.SchemeLauncherActivity;
import br.com.jalravo.R;

import com.squareup.picasso.Picasso;

/**
 * Receives the Firebase messages delivered as a broadcast (com.google.android.c2dm.intent.RECEIVE)
 * and shows their notification on the app's push channel: the title, body and image come from the
 * message's standard notification extras; with an image, the notification shows once the image has
 * loaded or failed (ImageLoadCallback kind 1). {@link #showNotification} is also what the messaging
 * service shows through. A tap opens SchemeLauncherActivity with the message's data as extras (its
 * "route" and "messageId").
 */
public class FirebaseDataReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.getString("gcm.notification.title") == null && extras.getString("gcm.notification.body") == null) {
            return;
        }
        NotificationCompat.Builder builder = buildNotification(context, extras.getString("gcm.notification.title"), extras.getString("gcm.notification.body"), extras);
        String image = extras.getString("gcm.notification.image");
        if (image == null || image.isEmpty()) {
            showNotification(context, builder);
        } else {
            Context appContext = context.getApplicationContext();
            ImageLoadCallback target = new ImageLoadCallback(this, builder, appContext);
            // Picasso delivers to its targets on the main thread only.
            new Handler(Looper.getMainLooper()).post(() -> Picasso.get().load(image).into(target));
        }
    }

    /**
     * A notification of the push channel with the message's title and body, closed when tapped; the tap
     * opens SchemeLauncherActivity, the app's entry for push routes, with the message's data as extras.
     */
    public static NotificationCompat.Builder buildNotification(Context context, String title, String body, Bundle data) {
        Intent open = new Intent(context, SchemeLauncherActivity.class).putExtras(data)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each message gets its own request code, so an older notification keeps its own data.
        PendingIntent tap = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, context.getString(R.string.push_channel_id))
                .setContentIntent(tap)
                .setSmallIcon(R.drawable.logo_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
    }

    /** Shows the notification (nothing when the user has notifications turned off for the app). */
    public static void showNotification(Context context, NotificationCompat.Builder builder) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager.areNotificationsEnabled()) {
            try {
                manager.notify(NOTIFICATION_ID, builder.build());
            } catch (SecurityException ignored) {
                // POST_NOTIFICATIONS not granted (API 33+): nothing is shown.
            }
        }
    }
}
