/*
 * Serves as a three-argument callback for the licensing activity. Index 0 records the CRLV choice,
 * hides the keyboard, moves to the payment-option step and logs the start of payment. Every other
 * index renders one of the activity's composable screens and passes the padding, Composer and int
 * straight through.
 */
package app.ipva.ui

import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.VehicleLicensingActivity

class VehicleLicensingComposeActions(
    val activity: VehicleLicensingActivity,
    val action: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (action) {
        0 -> {
            val crlvIncluded = p1 as Boolean
            // p1 must be a non-null Boolean or the cast throws, while p2 and p3 may be null. All
            // three are saved to the activity before navigation, and the bundle below reads
            // crlvIncluded back from it.
            val crlvValue = p2 as Float?
            val crlvDocument = p3 as String?

            activity.crlvIncluded.value = crlvIncluded
            activity.crlvValue.value = crlvValue
            activity.crlvDocument.value = crlvDocument

            val keyboardController = activity.keyboardController
            if (keyboardController != null) {
                keyboardController.hide()
            }
            // Popping up to VehicleSearch inclusively removes the search step and every entry
            // above it from the back stack.
            activity.navController.navigate(LicensingStep.PaymentOption.route) {
                popUpTo(LicensingStep.VehicleSearch.route) {
                    inclusive = true
                }
            }
            val params = Bundle()
            params.putString("event_parameter_1", "total_debits: " + activity.totalDebts)
            params.putString("event_parameter_2", "LICENSING")
            params.putString("event_parameter_3", "crlv checked: " + activity.crlvIncluded.value)
            AnalyticsTracker.getInstance(activity).logEvent(params, "start_payment_flow")
            Unit
        }
        // The render branches return whatever the render function returns, and index 3 or any
        // higher value falls through to the debit information screen.
        1 -> VehicleLicensingActivity.renderDebitsScreen(activity, p1 as PaddingValues, p2 as Composer, p3 as Int)
        2 -> VehicleLicensingActivity.renderPaymentOptions(activity, p1 as PaddingValues, p2 as Composer, p3 as Int)
        else -> VehicleLicensingActivity.renderDebitInformation(activity, p1 as PaddingValues, p2 as Composer, p3 as Int)
    }
}
