package base

import android.content.Intent
import android.view.View
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.activity.MicroInsuranceActivity

/**
 * Buttons of the activation screens.
 * Activation (map): 0 the centre button takes the city's centre, 1 my location asks for a new fix
 * and sends the activation request, 2 "search here" searches at the moved map position, 3 the
 * search button and 4 the address button open the place search.
 * Activation detail: 0 opens the micro-insurance of the activation, 1 the cancel dialog, 2 the stop
 * dialog for parking again, 3 (toolbar title) the vehicle sheet, 4 (balance) the credit purchase,
 * 5 the micro-insurance receipt sheet, 6 (empty state) a new activation.
 */
class ActivationClickListener(private val activity: BaseActivity2, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = activity
        if (activity is ActivationActivity) {
            when (kind) {
                0 -> activity.useMapBoundsLocation()
                1 -> activity.sendActivationRequest()
                2 -> activity.refreshLocation(true)
                else -> activity.showZoneTypes(activity.locations)
            }
        } else if (activity is ActivationDetailActivity) {
            when (kind) {
                0 -> activity.activation?.microInsurance?.let {
                    val intent = Intent(activity, MicroInsuranceActivity::class.java)
                    intent.putExtra("microInsurance", it)
                    intent.putExtra("activationId", activity.activationId)
                    activity.startActivity(intent)
                }
                1 -> activity.openCancelDialog(false)
                2 -> activity.openStopDialog(true)
                3 -> activity.vehicleSheet?.toggle()
                4 -> activity.openProductListWithTitle(null, "ORDER", null)
                5 -> activity.infoSheet?.apply { microInsurance = activity.activation?.microInsurance }?.show()
                else -> activity.openNewActivation()
            }
        }
    }
}
