/*
 * Function object whose mode picks its role on the alerts settings screen. Mode 0 builds the lazy
 * list: a header row, then a settings title and three option rows only while alerts are enabled,
 * then a notifications title and one row per alert when the list is non-null. The other modes are
 * toggle callbacks that store the new Boolean, switch the scheduler alarm and call updateAlerts.
 */
package app.base

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import br.com.dormerix.zonaazul.activity.ConfigurationAlertsActivity
import br.com.dormerix.zonaazul.utils.AlarmScheduler

class ConfigAlertsContent(private val activity: ConfigurationAlertsActivity, private val mode: Int) :
  Function1<Any?, Unit> {
  override fun invoke(it: Any?) {
    when (mode) {
      0 -> with(it as LazyListScope) {
        item { ConfigAlertsItem(activity, 0)(this) }
        // The option rows are only listed while alerts are enabled
        if (activity.alertsEnabled.value) {
          item(content = ConfigurationAlertsSingletons.`settingsTitleLambda-1`)
          item { ConfigAlertsItem(activity, 1)(this) }
          item { ConfigAlertsItem(activity, 2)(this) }
          item { ConfigAlertsItem(activity, 3)(this) }
        }
        val alerts = activity.alerts.value
        if (alerts != null) {
          item(content = ConfigurationAlertsSingletons.`notificationsTitleLambda-1`)
          itemsIndexed(alerts) { index, _ -> AlertItemsContent(alerts, activity)(this, index) }
        }
      }
      // Mode 1 drives the third alert, which is alarm index 2; mode 2 the first (index 0); any
      // other mode the second (index 1).
      1 -> {
        val enabled = it as Boolean
        activity.thirdAlertEnabled.value = enabled
        AlarmScheduler.setAlarmEnabled(activity, 2, enabled)
        activity.updateAlerts()
      }
      2 -> {
        val enabled = it as Boolean
        activity.firstAlertEnabled.value = enabled
        AlarmScheduler.setAlarmEnabled(activity, 0, enabled)
        activity.updateAlerts()
      }
      else -> {
        val enabled = it as Boolean
        activity.secondAlertEnabled.value = enabled
        AlarmScheduler.setAlarmEnabled(activity, 1, enabled)
        activity.updateAlerts()
      }
    }
  }
}
