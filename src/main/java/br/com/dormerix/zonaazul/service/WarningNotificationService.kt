package br.com.dormerix.zonaazul.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import br.com.jalravo.R

/**
 * The alarm that PurchaseConfirmationActivity sets a minute after credits are bought (weekdays,
 * 7h to 19h): it reminds the driver, on the alerts channel, to activate the parking. Tapping the
 * notification opens the app.
 */
class WarningNotificationService : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = launch?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, context.getString(R.string.alerts_channel_id))
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(context.getString(R.string.parking_warning_notification_title))
            .setContentText(context.getString(R.string.parking_warning_notification_text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // Without the notification permission (Android 13+) the system drops the reminder.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val NOTIFICATION_ID = 7001
    }
}
