package app.concurrent

import android.app.Activity
import android.content.Intent
import app.events2.BookingAvailabilityCards
import br.com.dormerix.zonaazul.activity.DealershipsBrandActivity
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity
import br.com.dormerix.zonaazul.model.Automaker

/**
 * A list pick finished after the keyboard had time to close. Kind 23 hands the picked automaker
 * back to the dealership list (DEALERSHIP_BRAND_EXTRA, as DealershipsActivity reads it); kind 26
 * goes on from the picked brand to its model years.
 */
class DeferredSelection(
    private val kind: Int,
    private val owner: BookingAvailabilityCards,
    private val unused: Boolean,
    private val item: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            23 -> {
                val activity = owner.target as DealershipsBrandActivity
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("DEALERSHIP_BRAND_EXTRA", item as Automaker?))
                activity.finish()
            }
            else -> (owner.target as VehicleSearchModelActivity).openModelYear()
        }
    }
}
