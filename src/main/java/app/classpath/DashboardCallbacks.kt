package app.classpath

import android.content.Intent
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessCheckoutActivity
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessDashboardActivity
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessBalance

/**
 * The parking access dashboard's callbacks: 0 buys access for the chosen balance (the checkout,
 * started with its vehicle type through the screen's result launcher), 1 the chosen balance
 * changed (the screen's view model selects it).
 */
class DashboardCallbacks(private val activity: ParkingAccessDashboardActivity, private val kind: Int) :
    (ParkingAccessBalance?) -> Unit {

    override fun invoke(balance: ParkingAccessBalance?) {
        if (kind == 0) {
            val intent = Intent(activity, ParkingAccessCheckoutActivity::class.java)
            intent.putExtra("vehicleType", balance?.vehicleType)
            activity.resultLauncher.launch(intent)
        } else {
            activity.viewModel.selectBalance(balance)
        }
    }
}
