package br.com.dormerix.zonaazul.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import br.com.dormerix.zonaazul.utils.TrafficRestrictionUtils
import java.util.Date

/**
 * The daily work that the home screens schedule for users with the traffic-restriction role: sets
 * today's traffic-restriction alarms (the start and end of both restricted ranges), which
 * TrafficRestrictionNotificationService turns into notifications.
 */
class DailyWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val today = Date()
        for (type in 0..3) TrafficRestrictionUtils.scheduleAlarm(type, applicationContext, today)
        return Result.success()
    }
}
