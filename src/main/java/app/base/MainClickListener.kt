package app.base

import android.content.Intent
import android.view.View
import analytics2.DashboardLauncher
import br.com.dormerix.zonaazul.activity.MainActivity
import br.com.dormerix.zonaazul.activity.VehicleListActivity

/**
 * The street-parking home's buttons, told apart by [kind]: 0 parks the vehicle, 6 buys credits,
 * 1 and 5 (the active order) open the activation, 2 the history, 3 regularization, 4 the balance
 * sheet, 7 the regularization warning, 8 the help center, 9 the vehicle list (result 210), 10 the
 * payments menu, 11 (main-plus mode) goes back to the main-plus home.
 */
class MainClickListener(private val activity: MainActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.openActivation(activity.currentVehicle)
            1, 5 -> activity.openActivationDetail(activity.currentVehicle)
            2 -> DashboardLauncher(activity, "history").launch(-1)
            3 -> activity.openRegularization(null, false)
            4 -> activity.balanceDialog?.show()
            6 -> activity.openProductListWithTitle(null, "ORDER", null)
            7 -> activity.promoDialog?.show()
            8 -> activity.openHelpCenter(null, null)
            9 -> {
                activity.startActivityForResult(Intent(activity, VehicleListActivity::class.java), 210)
                activity.animateForwardTransition()
            }
            10 -> DashboardLauncher(activity, "SUB_MENU_PAYMENT").launch(-1)
            11 -> activity.goToMainPlus()
        }
    }
}
