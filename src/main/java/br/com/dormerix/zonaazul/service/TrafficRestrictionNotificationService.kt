package br.com.dormerix.zonaazul.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.TrafficRestrictionUtils
import br.com.jalravo.R
import java.util.Calendar

/**
 * The traffic-restriction alarm that TrafficRestrictionUtils.scheduleAlarm sets ("TYPE_ALARM" 0 to 3:
 * the start and end of the day's two restricted ranges): when the selected vehicle is in the
 * restriction today, and today's restriction is not suspended, notifies the driver under the type.
 */
class TrafficRestrictionNotificationService : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.getIntExtra("TYPE_ALARM", 0)
        val vehicle = SessionManager2.getSelectedVehicle(context) ?: return
        if (TrafficRestrictionUtils.getTodayRestriction()?.status == "SUSPENDED") return
        val extra = AppUtils.getPrefBoolean(context, "ROLE_TRAFFIC_RESTRICTION_EXTRA")
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val restricted = if (extra) {
            // The extra restriction goes by plate parity: even plates on even weekdays.
            (TrafficRestrictionUtils.getPlateLastDigit(vehicle) % 2 == 0) == (dayOfWeek % 2 == 0)
        } else {
            TrafficRestrictionUtils.getRestrictionWeekday(vehicle) == dayOfWeek
        }
        if (!restricted) return
        val body = context.getString(if (extra) R.string.traffic_restriction_alert_extra_text else R.string.traffic_restriction_alert_text)
        TrafficRestrictionUtils.showNotification(type, context, context.getString(R.string.traffic_restriction_navigation_title), body)
    }
}
