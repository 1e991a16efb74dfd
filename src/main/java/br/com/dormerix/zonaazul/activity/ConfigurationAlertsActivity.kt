package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import app.api.callback.SettingsUpdatedEvent
import app.api.callback.MapHolder
import app.api.callback.VehicleFailure
import app.base.BaseActivity2
import app.base.ConfigAlertsContent
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.UserConfig
import br.com.dormerix.zonaazul.utils.AlarmScheduler
import br.com.jalravo.R
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.Subscribe

/**
 * The alert settings screen (the main menu's "configurations" item): whether the app may notify,
 * the three parking-time alarms of AlarmScheduler (at the end, 10 and 20 minutes before) and the
 * user's notification settings sent to the server (updateSettings through a MapHolder).
 */
class ConfigurationAlertsActivity : BaseActivity2() {
    /** The app's notifications are on: the alarm rows are listed only then. */
    val alertsEnabled: MutableState<Boolean> = mutableStateOf(false)
    val firstAlertEnabled: MutableState<Boolean> = mutableStateOf(true)
    val secondAlertEnabled: MutableState<Boolean> = mutableStateOf(true)
    val thirdAlertEnabled: MutableState<Boolean> = mutableStateOf(true)

    /** The user's notification settings; null drops their section. */
    val alerts: MutableState<List<UserConfig>?> = mutableStateOf(null)
    val userConfig: MutableState<UserConfig?> = mutableStateOf(null)

    /** The settings changed by the user, by key; [alertsRequest] is the last one sent. */
    val alertSettings = HashMap<String?, Boolean>()
    var alertsRequest: MapHolder? = null

    val scope: CoroutineScope
        get() = lifecycleScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateAlerts()
        setContent {
            MaterialTheme {
                Scaffold(
                    contentWindowInsets = WindowInsets.navigationBars,
                    topBar = {
                        ToolBar(
                            title = getString(R.string.alert_settings_navigation_title),
                            onCloseClick = { onBackPressed() }
                        )
                    },
                    backgroundColor = colorResource(R.color.default_background)
                ) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(it),
                        content = ConfigAlertsContent(this, 0)
                    )
                }
            }
        }
    }

    /** Back from the system's notification settings: they may have changed. */
    override fun onResume() {
        super.onResume()
        updateAlerts()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        animateSlideInLeft()
    }

    /** Reads the notification permission and the three alarms' switches again. */
    fun updateAlerts() {
        alertsEnabled.value = NotificationManagerCompat.from(this).areNotificationsEnabled()
        firstAlertEnabled.value = AlarmScheduler.isAlarmEnabled(this, 0)
        secondAlertEnabled.value = AlarmScheduler.isAlarmEnabled(this, 1)
        thirdAlertEnabled.value = AlarmScheduler.isAlarmEnabled(this, 2)
    }

    @Subscribe
    fun onEvent(event: SettingsUpdatedEvent) {
        if (event.target !== alertsRequest) return
        hideLoading()
    }

    @Subscribe
    fun onEvent(event: VehicleFailure) {
        if (event.request !== alertsRequest) return
        hideLoading()
        handleNetworkError(event)
    }
}
