package listeners

import adapters.ActivationBalanceHeaderItem
import adapters.FormInputListener
import adapters.LifecycleListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlGasStationListActivity
import br.com.dormerix.zonaazul.model.GasStationBrand

/**
 * The gas station list's taps: a station picks it (its brand, and the nearby card it came from,
 * go back in the screen's bundle as "gasStationBrand"/"gasStation", RESULT_OK, as the fueling
 * screens read them); the location footer asks for the location permission, for a nearby search.
 */
class ListItemListener(private val activity: FuelControlGasStationListActivity) : FormInputListener, LifecycleListener {

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val brand = item as? GasStationBrand ?: return
        val bundle = activity.bundle ?: Bundle()
        bundle.putParcelable("gasStationBrand", brand)
        bundle.putParcelable("gasStation", activity.businessCards?.firstOrNull { it?.gasStationBrand === brand })
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("bundle", bundle))
        activity.finish()
        activity.animateSlideInLeft()
    }

    override fun onFooterClick(view: View, item: ActivationBalanceHeaderItem?, position: Int) {
        activity.requestLocationPermission()
    }
}
