/*
 * Picasso Target whose integer kind selects what a loaded image updates. Kind 0 holds a
 * ClusterMarkerRenderer and a map Marker, and redraws that marker's icon through the renderer's
 * shared layout. Kind 1 holds a Context and a notification builder shown through
 * FirebaseDataReceiver; any other kind holds a FirebaseMessagingService and a builder that the
 * service shows itself. For the notification kinds, the notification is shown whether the image
 * loads or fails, with the picture only on success. Owner and data are cast according to kind, so
 * a mismatched pairing throws ClassCastException.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.app.NotificationCompat;


import br.com.dormerix.zonaazul.push.FirebaseDataReceiver;
import br.com.dormerix.zonaazul.push.FirebaseMessagingService;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

public final class ImageLoadCallback implements Target {
    public final Object owner;
    public final int kind;
    public final Object data;

    public ImageLoadCallback(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    private void onCleared() {
    }

    private void onCancelled() {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        int kind = this.kind;
        Object owner = this.owner;
        Object data = this.data;
        switch (kind) {
            case 0:
                ((ClusterMarkerRenderer) owner).binding.markerImage.setImageBitmap(bitmap);
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(((ClusterMarkerRenderer) owner).iconGenerator.makeIcon(""));
                try {
                    ((Marker) data).setIcon(descriptor);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                NotificationCompat.Builder notificationPayload = (NotificationCompat.Builder) data;
                notificationPayload.setLargeIcon(bitmap);
                // A null bitmap produces a style with no picture instead of failing.
                NotificationCompat.BigPictureStyle update = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
                notificationPayload.setStyle(update);
                FirebaseDataReceiver.showNotification((Context) owner, notificationPayload);
                Log.i("FirebaseDataReceiver", "image LOADED!");
                break;
            default:
                NotificationCompat.Builder notificationPayload2 = (NotificationCompat.Builder) data;
                notificationPayload2.setLargeIcon(bitmap);
                NotificationCompat.BigPictureStyle update2 = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
                notificationPayload2.setStyle(update2);
                int id = FirebaseMessagingService.NOTIFICATION_ID;
                ((FirebaseMessagingService) owner).showNotification(notificationPayload2);
                Log.i("FirebaseMsgService", "image LOADED!");
                break;
        }
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        int kind = this.kind;
        Object owner = this.owner;
        Object data = this.data;
        switch (kind) {
            case 0:
                // A failed load leaves the marker with the icon it already has.
                break;
            case 1:
                // The notification still appears, without a large icon or picture style.
                FirebaseDataReceiver.showNotification((Context) owner, (NotificationCompat.Builder) data);
                Log.i("FirebaseDataReceiver", "image onBitmapFailed!");
                break;
            default:
                int id = FirebaseMessagingService.NOTIFICATION_ID;
                ((FirebaseMessagingService) owner).showNotification((NotificationCompat.Builder) data);
                Log.i("FirebaseMsgService", "image onBitmapFailed!");
                break;
        }
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
        // Only logs; Picasso calls this before the load starts.
        switch (kind) {
            case 0:
                break;
            case 1:
                Log.i("FirebaseDataReceiver", "image onPrepareLoad...");
                break;
            default:
                Log.i("FirebaseMsgService", "image onPrepareLoad...");
                break;
        }
    }

    /**
     * Builds the kind 1 variant, with the context as owner and the builder as data, the same as
     * constructing with (1, context, payload).
     */
    public ImageLoadCallback(FirebaseDataReceiver receiver, NotificationCompat.Builder payload, Context context) {
        this.kind = 1;
        this.data = payload;
        this.owner = context;
    }
}
