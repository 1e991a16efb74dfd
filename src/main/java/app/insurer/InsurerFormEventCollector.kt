/*
 * Handles UI events from the form view model's event flow as the collector passed in by
 * InsurerFormCoroutine. Kind 0 reacts only to confirmation, by calling onInsuranceConfirmed. Any
 * other kind logs each event, navigates to the policy step on confirmation, ignores loaded events
 * and reports load failures.
 */
package app.insurer

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import app.insurance.InsuranceConfirmedEvent
import app.insurance.InsuranceLoadFailure
import app.insurance.InsuranceLoaded
import app.insurance.InsuranceStep
import app.insurance.InsuranceUiEvent
import app.navigation.ActivityCallback
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity
import br.com.dormerix.zonaazul.utils.AppUtils

// kind selects how the form's UI events are handled
class InsurerFormEventCollector(
    val activity: InsurerFormActivity,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A value that is not an InsuranceUiEvent makes this cast throw out of emit, which
                // ends the collect call.
                val event = value as InsuranceUiEvent
                if (event is InsuranceConfirmedEvent) {
                    activity.onInsuranceConfirmed()
                }
            }
            else -> {
                val event = value as InsuranceUiEvent
                Log.i("FORM>>", "uiEvents: $event")
                when (event) {
                    is InsuranceConfirmedEvent -> {
                        activity.navController.navigate(InsuranceStep.Policy.route(), ActivityCallback(12))
                    }
                    is InsuranceLoaded -> {}
                    is InsuranceLoadFailure -> {
                        // Every field is read through safe calls, so a failure without an error
                        // object still logs, with null for each part.
                        val error = event.error
                        val message = error?.message
                        val throwable = error?.error
                        // The status code comes from the raw response and is null when the failure
                        // carried no response.
                        val statusCode = error?.response?.raw()?.code
                        val details = error?.errorBody
                        val handled = error?.silent
                        Log.i(
                            "Insurer>>",
                            "\"InsurerFormActivity|state: $event -> $error \n $message\n $throwable\n $statusCode\n $details\n $handled"
                        )
                        // The error is shown only while the activity is alive, and only if the
                        // failure carried one.
                        if (AppUtils.isActivityAlive(activity)) {
                            error?.let { activity.showError(it) }
                        }
                    }
                }
            }
        }
    }
}
