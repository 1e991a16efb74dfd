/*
 * Acts as a two-argument callback whose behaviour is picked by the integer kind given at
 * construction, and only kind 7 does any work. For kind 7, the target is the fueling-code screen,
 * the first argument is a request string and the second is an optional action key. "help" switches
 * the cancel sheet to the help option and starts a coroutine on the activity's scope. "submit"
 * builds a fuel code request from the key, the current location and the device's registration
 * plate, then runs it through the view model's state machine on the view model scope.
 */
package app.ipva.ui

import androidx.compose.runtime.Composer
import androidx.lifecycle.viewModelScope
import app.background.CoroutineStateMachine
import app.fuel.actions.FuelingCodeCoroutine
import app.fuel.actions.FuelingCodeOption
import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCancellationSuccessActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyEnterAddressActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.tag.TagPortabilityActivity
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity
import br.com.dormerix.zonaazul.model.FuelCodeRequest
import br.com.dormerix.zonaazul.model.Regularization
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentHistory
import kotlinx.coroutines.launch
import parking.monthly.ui.CredentialWarningComponents

class ComposeScreenActions(
    val target: Any,
    val action: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (action) {
        // Kinds 0-6 and 8-11 (compiled toolbar/sheet composables called with a Composer) are created nowhere: dropped.
        // Only "help" and "submit" act. Any other request string does nothing but return Unit.
        7 -> {
            // These casts throw ClassCastException if kind 7 was built with a target other than
            // FuelingCodeActivity, or if it is called with a null or non-String first argument;
            // the second argument may be null.
            val activity = target as FuelingCodeActivity
            val req = p1 as String
            val actionKey = p2 as String?
            if (req == "help") {
                // The sheet type is written before the coroutine is launched, so the new value is
                // already in place when that coroutine starts.
                activity.cancelSheetType.value = FuelingCodeOption.HELP
                activity.scope.launch(block = FuelingCodeCoroutine(activity, null, 2))
            } else if (req == "submit") {
                val stateMachine = activity.viewModel
                // Location and device info are read once, at the moment of submit, and a null in
                // either only leaves the matching request fields null; for example, with no
                // location the latitude and longitude are null but the plate is still sent.
                val location = activity.location.value
                val plate = activity.deviceInfo.value
                val request = FuelCodeRequest(
                    actionKey, location?.latitude, location?.longitude, plate?.registrationPlate
                )
                // This runs in the view model's scope, not the activity scope used by "help", so
                // the submit work is bound to the view model's lifetime.
                stateMachine.viewModelScope.launch(block = CoroutineStateMachine(stateMachine, request, null, 3))
            }
            Unit
        }
        else -> Unit
    }
}
