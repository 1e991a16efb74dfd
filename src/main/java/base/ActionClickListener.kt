package base

import android.view.View
import br.com.dormerix.zonaazul.activity.ProductListActivity
import br.com.dormerix.zonaazul.utils.PermissionUtils

/**
 * Buttons of the product list: 0 the help button (payment help), 1 the location footer and 3 the
 * message header (both ask for the location permission while it is missing, else check the
 * location again, as the screen's own start does), 2 the inbox button shown with a pending order
 * (opens its payment). (The labs form's kinds 0 and 1 stay out with LabsComponentsActivity.)
 */
class ActionClickListener(private val activity: ProductListActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.openHelpCenter("PAYMENT", null)
            2 -> activity.openPendingPayment()
            else -> if (PermissionUtils.hasLocationPermission(activity)) {
                activity.refreshLocationState()
            } else {
                PermissionUtils.requestPermissions(activity, PermissionUtils.LOCATION_PERMISSIONS)
            }
        }
    }
}
