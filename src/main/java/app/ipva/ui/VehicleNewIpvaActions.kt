/*
 * Runs the new IPVA screen's no-argument actions, chosen by the integer given at construction. The
 * even indices 0 to 6 reload the vehicle list. The other listed indices go back, open the benefits
 * screen, fill the RENAVAM help sheet or reload the screen, and unlisted values open IPVA help.
 */
package app.ipva.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.dispatch.AnalyticsTracker
import app.dispatch5.DispatchRunnable
import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleTaxesBenefitsActivity
import br.com.jalravo.R

class VehicleNewIpvaActions(
    val activity: VehicleNewIpvaActivity,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0, 2, 4, 6 -> {
                activity.vehicleBottomSheetLegacy.loadVehicles()
            }
            1 -> {
                // The payment option is read now rather than when the runnable executes, so a new
                // selection made during the 300 ms delay is not the one handed to it.
                val paymentOption = activity.selectedPaymentOption.value
                Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(29, paymentOption, activity), 300L)
            }
            3 -> {
                // Back first closes an open bottom sheet and only pops the nav stack when nothing
                // was open.
                if (!activity.closeOpenBottomSheet()) {
                    activity.navController.popBackStack()
                }
            }
            5 -> {
                val intent = Intent(activity, VehicleTaxesBenefitsActivity::class.java)
                intent.putExtra("ORIGIN", "IPVA")
                activity.startActivity(intent)
                activity.applyForwardTransition()
                AnalyticsTracker.getInstance(activity).logSimpleEvent("check_benefit")
            }
            7 -> {
                val sheet = activity.imageBottomSheet
                sheet.setTitle(R.string.renavam_help_title)
                sheet.setDescription(R.string.renavam_help_description)
                sheet.setImage(R.drawable.renavam_sample)
                sheet.bindContent()
            }
            8 -> {
                activity.reload(false, false)
            }
            9 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                activity.openHelp("IPVA", null)
            }
        }
    }
}
