/*
 * Maps an action index to one of four behaviours on the IPVA receipt screen. Index 0 opens the
 * send-mail screen for this order, 1 reloads the vehicle list, 2 hands off to back dispatch, and
 * every other value opens IPVA help.
 */
package app.ipva.ui

import android.content.Intent
import br.com.dormerix.zonaazul.activity.SendMailActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleIpvaReceiptActivity

class VehicleIpvaReceiptActions(
    val activity: VehicleIpvaReceiptActivity,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                val sendMailIntent = Intent(activity, SendMailActivity::class.java)
                sendMailIntent.putExtra("DESCRIPTION", "Para qual email você deseja enviar o comprovante?")
                sendMailIntent.putExtra("orderId", activity.orderId)
                // The launcher's launch call takes no request code, so 405 travels only as an
                // intent extra.
                sendMailIntent.putExtra("REQUEST_CODE", 405)
                activity.sendMailLauncher.launch(sendMailIntent)
                // The modal transition is applied after launch so that it animates the screen just
                // started.
                activity.applyModalTransition()
            }
            1 -> {
                activity.vehicleBottomSheetLegacy.loadVehicles()
            }
            2 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                activity.openHelp("IPVA", null)
            }
        }
    }
}
