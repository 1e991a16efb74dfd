/*
 * Keeps an ActivityFlowCollector of kind 5 running for the OTP request screen, starting it each
 * time the lifecycle reaches STARTED and cancelling it when the lifecycle falls below that state.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.ActivityFlowCollector
import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity
import kotlinx.coroutines.CoroutineScope

/** Runs the activity's collector while it is at least started. */
class OtpRequestStartedAction(private val activity: OTPRequestCodeNewActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, ActivityFlowCollector(activity, 5))
    }

}
