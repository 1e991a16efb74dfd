package listeners

import android.content.Intent
import android.os.Bundle
import android.view.View
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlRegisterActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlSubTypeActivity

/**
 * The fuel subtype screen's buttons: 0 help (the fuel control's help center), 1 confirm: with a
 * subtype chosen, opens the fueling register with it (bundle "fuelType"); coming back clears the
 * choice (the screen's onActivityResult).
 */
class SubTypeClickListener(private val activity: FuelControlSubTypeActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.openHelpCenter("FUEL_CONTROL", null)
            else -> {
                val fuelType = activity.selectedFuelType ?: return
                val bundle = Bundle()
                bundle.putParcelable("fuelType", fuelType)
                // Opened for a pick (DialogUtils.showRegisterFuelingFuelType, 241): the choice goes back.
                if (activity.singleShot) {
                    activity.setResult(android.app.Activity.RESULT_OK, Intent().putExtra("bundle", bundle))
                    activity.finish()
                    return
                }
                val intent = Intent(activity, FuelControlRegisterActivity::class.java).putExtra("bundle", bundle)
                activity.startActivityForResult(intent, 0)
                activity.animateForwardTransition()
            }
        }
    }
}
