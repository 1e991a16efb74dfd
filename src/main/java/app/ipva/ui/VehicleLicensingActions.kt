/*
 * Runs one of the licensing screen's no-argument actions, chosen by the integer given at
 * construction. Indices 0, 2 and 6, and any unlisted value, reload the vehicle list. Indices 1 and
 * 3 first try to dismiss an open bottom sheet and only leave the screen when none was open. The
 * other indices open help, return to checkout, fill the RENAVAM help sheet or reload the screen.
 */
package app.ipva.ui

import android.os.Bundle
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.VehicleLicensingActivity
import br.com.jalravo.R

class VehicleLicensingActions(
    val activity: VehicleLicensingActivity,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                activity.vehicleBottomSheetLegacy.loadVehicles()
            }
            1 -> {
                if (!activity.dismissOpenBottomSheet()) {
                    // -1 is RESULT_OK, and the activity's own intent is returned as the result
                    // data; the back transition follows finish so that it animates the closing
                    // screen.
                    activity.setResult(-1, activity.intent)
                    activity.finish()
                    activity.applyBackTransition()
                }
            }
            2, 6 -> {
                activity.vehicleBottomSheetLegacy.loadVehicles()
            }
            3 -> {
                if (!activity.dismissOpenBottomSheet()) {
                    activity.navController.popBackStack()
                }
            }
            4 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            5 -> {
                activity.openHelp("LICENSING", null)
            }
            7 -> {
                activity.popToCheckout()
                val params = Bundle()
                // totalDebts is joined to the label as text, so a total of 150 is logged as
                // "total_debits: 150".
                params.putString("event_parameter_1", "total_debits: " + activity.totalDebts)
                AnalyticsTracker.getInstance(activity).logEvent(params, "pre_aproved_payment")
            }
            8 -> {
                val bottomSheet = activity.imageBottomSheet
                bottomSheet.setTitle(R.string.renavam_help_title)
                bottomSheet.setDescription(R.string.renavam_help_description)
                bottomSheet.setImage(R.drawable.renavam_sample)
                bottomSheet.bindContent()
            }
            9 -> {
                activity.reload(false, false)
            }
            else -> {
                activity.vehicleBottomSheetLegacy.loadVehicles()
            }
        }
    }
}
