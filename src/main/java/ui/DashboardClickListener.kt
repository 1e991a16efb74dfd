package ui

import android.content.Intent
import android.view.View
import br.com.dormerix.zonaazul.activity.BalanceValueActivity
import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity
import br.com.dormerix.zonaazul.activity.FuelingDashboardActivity
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.model.FuelPrepare
import br.com.dormerix.zonaazul.utils.LocationUtils

/**
 * The fuel dashboard's buttons: help (kind 0); the primary button (1) takes the shown step (location: the
 * permission, or location services; a card to add; balance to add; skip: on to the pump code); the payment
 * method (2) picks another one; the secondary button (3) leaves.
 */
class DashboardClickListener(private val activity: FuelingDashboardActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.navigateToHelp()
            1 -> when (activity.currentStep) {
                "LOCATION" -> if (LocationUtils.hasLocationPermission(activity)) activity.checkLocationPermission(true)
                    else activity.requestLocationPermission()
                FuelPrepare.Action.ADD_CARD.toString(), FuelPrepare.Action.VALIDATE_CARD.toString() ->
                    activity.startActivityForResult(Intent(activity, CreatePaymentMethodActivity::class.java), 321)
                FuelPrepare.Action.ADD_BALANCE.toString() ->
                    activity.startActivityForResult(Intent(activity, BalanceValueActivity::class.java), 421)
                else -> activity.navigateToCode(true)
            }
            2 -> activity.startActivityForResult(Intent(activity, SelectPaymentMethodActivity::class.java)
                .putExtra("paymentType", "FUEL"), 233)
            else -> activity.onBackPressed()
        }
    }
}
