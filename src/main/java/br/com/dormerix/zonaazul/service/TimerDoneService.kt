package br.com.dormerix.zonaazul.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import br.com.dormerix.zonaazul.model.Alarm
import br.com.dormerix.zonaazul.utils.AlarmDeleteTransaction
import br.com.jalravo.R
import io.realm.Realm

/**
 * The parking-time alarm that AlarmScheduler sets (timerId = activation id followed by the type
 * digit: 0, 10 or 20 minutes before the time runs out): notifies the driver on the alerts channel
 * under the timerId, so cancelAlarm can dismiss it, and forgets the stored alarm. Tapping the
 * notification opens the app.
 */
class TimerDoneService : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val timerId = intent.getIntExtra("timerId", 0)
        val minutes = when (timerId % 10) {
            0 -> 0
            1 -> 10
            else -> 20
        }
        val text = if (minutes == 0) context.getString(R.string.timer_done_notification_ended)
            else context.getString(R.string.timer_done_notification_ending, minutes)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = launch?.let { PendingIntent.getActivity(context, timerId, it, PendingIntent.FLAG_IMMUTABLE) }
        val notification = NotificationCompat.Builder(context, context.getString(R.string.alerts_channel_id))
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle(context.getString(R.string.timer_done_notification_title))
            .setContentText(text)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(timerId, notification)

        val realm = Realm.getDefaultInstance()
        try {
            val alarm = realm.where(Alarm::class.java).equalTo("timerId", timerId).findFirst()
            if (alarm != null) realm.executeTransaction(AlarmDeleteTransaction(alarm))
        } finally {
            realm.close()
        }
    }
}
