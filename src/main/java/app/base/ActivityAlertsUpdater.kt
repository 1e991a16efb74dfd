package app.base

import br.com.dormerix.zonaazul.activity.ConfigurationAlertsActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that the alert settings screen launches once a user config is chosen
 * (ClickAction kind 8 stores it first): the screen's alerts are brought up to date with it.
 */
class ActivityAlertsUpdater(
    private val activity: ConfigurationAlertsActivity,
    private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateAlerts()
    }
}
