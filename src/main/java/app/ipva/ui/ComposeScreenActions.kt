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
import br.com.dormerix.zonaazul.model.parking.monthly.Credential
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingMonthlyMigration
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentHistory
import kotlinx.coroutines.launch
import parking.monthly.ui.ConfirmationSheetKt
import parking.monthly.ui.CredentialWarningComponents
import parking.monthly.ui.MigrateSummaryComposables
import regularization.RegularizationComposables

/**
 * The expected target type depends on the action code, and a wrong target throws
 * ClassCastException. Render codes take (Composer, Int). Code 7 takes (String, String?).
 */
class ComposeScreenActions(
    val target: Any,
    val action: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (action) {
        0 -> VehicleNewIpvaActivity.renderToolbar(target as VehicleNewIpvaActivity, p1 as Composer, p2 as Int)
        1 -> ParkingMonthlyCancellationSuccessActivity.renderToolbar(
            target as ParkingMonthlyCancellationSuccessActivity, p1 as Composer, p2 as Int
        )
        2 -> MigrateSummaryComposables.migrateSummaryContent(target as MigrateSummaryResponse, p1 as Composer, p2 as Int)
        3 -> CredentialWarningComponents.migrationContent(target as ParkingMonthlyMigration, p1 as Composer, p2 as Int)
        4 -> CredentialWarningComponents.credentialContent(target as Credential, p1 as Composer, p2 as Int)
        5 -> ParkingMonthlyEnterAddressActivity.toolbarContent(
            target as ParkingMonthlyEnterAddressActivity, p1 as Composer, p2 as Int
        )
        6 -> ConfirmationSheetKt.paymentHistoryContent(target as PaymentHistory, p1 as Composer, p2 as Int)
        // Only "help" and "submit" act. Any other request string does nothing but return Unit.
        7 -> {
            val activity = target as FuelingCodeActivity
            val req = p1 as String
            val actionKey = p2 as String?
            if (req == "help") {
                // The sheet type is set before the coroutine starts, so the coroutine sees HELP.
                activity.cancelSheetType.value = FuelingCodeOption.HELP
                activity.scope.launch(block = FuelingCodeCoroutine(activity, null, 2))
            } else if (req == "submit") {
                val stateMachine = activity.getViewModel()
                val location = activity.location.value
                val plate = activity.deviceInfo.value
                // Without a location, both coordinates are null. Without device info, the plate is
                // null.
                val request = FuelCodeRequest(
                    actionKey, location?.latitude, location?.longitude, plate?.registrationPlate
                )
                // This runs in viewModelScope, so it is cancelled only when the ViewModel is
                // cleared, not with the activity's own scope used for help.
                stateMachine.viewModelScope.launch(block = CoroutineStateMachine(stateMachine, request, null, 3))
            }
            Unit
        }
        8 -> RegularizationComposables.regularizationContent(target as Regularization, p1 as Composer, p2 as Int)
        9 -> TagDashboardActivity.renderRootContent(target as TagDashboardActivity, p1 as Composer, p2 as Int)
        10 -> TagPortabilityActivity.toolbarContent(target as TagPortabilityActivity, p1 as Composer, p2 as Int)
        else -> TagReleaseActivity.renderToolbar(target as TagReleaseActivity, p1 as Composer, p2 as Int)
    }
}
