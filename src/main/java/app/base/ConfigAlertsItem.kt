/*
 * Builds the rows of the alert settings list as LazyItemScope lambdas. There is one switch row for
 * each alert kind, whose checked position comes from the screen's state values, and one tappable
 * row for each saved notification setting. A switch change goes either to the system notification
 * settings (kind 0) or to a ConfigAlertsContent handler with its mode number. A setting tap goes
 * through ClickAction.
 */
package app.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.ClickAction
import br.com.dormerix.zonaazul.activity.ConfigurationAlertsActivity
import br.com.dormerix.zonaazul.model.UserConfig
import br.com.jalravo.R
import theme.AppTheme

/**
 * A row of the alert settings list: kind 0 is the app's notifications (its switch opens the
 * system's notification settings), kinds 1, 2 and 3 the alarms at the end, 10 and 20 minutes
 * before (ConfigAlertsContent modes 2, 3 and 1 store them).
 */
fun ConfigAlertsItem(activity: ConfigurationAlertsActivity, kind: Int): @Composable LazyItemScope.() -> Unit = {
    when (kind) {
        // For kind 0 the new switch value is dropped: the switch keeps showing alertsEnabled until
        // that state itself changes.
        0 -> AlertSwitchRow(stringResource(R.string.alert_settings_allow_notifications), activity.alertsEnabled.value) {
            activity.openNotificationSettings()
        }
        1 -> AlertSwitchRow(stringResource(R.string.alert_settings_alarm_end), activity.firstAlertEnabled.value,
            ConfigAlertsContent(activity, 2))
        // Any kind outside 0 to 2, for example 7, reaches the else branch below and shows the
        // 20-minute alarm row.
        2 -> AlertSwitchRow(stringResource(R.string.alert_settings_alarm_10), activity.secondAlertEnabled.value,
            ConfigAlertsContent(activity, 3))
        else -> AlertSwitchRow(stringResource(R.string.alert_settings_alarm_20), activity.thirdAlertEnabled.value,
            ConfigAlertsContent(activity, 1))
    }
}

/** The user's notification setting at an index of [alerts]: a tap chooses it (ClickAction kind 8). */
fun AlertItemsContent(alerts: List<UserConfig>, activity: ConfigurationAlertsActivity): @Composable LazyItemScope.(Int) -> Unit = { index ->
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable { ClickAction(8, activity, alerts[index]).invoke() }
            .padding(horizontal = 20.dp, vertical = 12.dp)
    ) {
        // Rows are labelled by position, not by the setting's content: index 0 reads as the title
        // followed by " 1".
        Text(text = stringResource(R.string.alert_settings_notifications_title) + " " + (index + 1),
            color = AppTheme.colors.textPrimary, fontSize = 14.sp)
    }
}

/**
 * Shared layout of the switch rows: the weighted label fills the width left over, so the switch
 * sits at the right end, and onCheckedChange receives the new checked value.
 */
@Composable
private fun AlertSwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, color = AppTheme.colors.textPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
