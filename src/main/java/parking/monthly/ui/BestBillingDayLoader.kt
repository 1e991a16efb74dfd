/*
 * Picks the first suggested billing day and reports it to the callback as an Int. The days come
 * from the activity's monthly plan when monthly is true, and from billingAlreadyOk when it is
 * false or null.
 */
package parking.monthly.ui

import unnamed.BillingDayItemState
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyBillingDayActivity
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk
import kotlinx.coroutines.CoroutineScope

class BestBillingDayLoader(
    val scope: CoroutineScope,
    val monthly: Boolean?,
    val activity: ParkingMonthlyBillingDayActivity,
    val billingAlreadyOk: BillingAlreadyOk?,
    val callback: BillingDayItemState,
) {
    fun load() {
        val days = if (monthly == true) activity.monthlyOk?.bestBillingDays else billingAlreadyOk?.bestBillingDays
        val day = if (days != null) days.firstOrNull() else null
        val billingDay = day?.value
        if (days != null && day != null && billingDay != null) {
            callback.onBillingDay(billingDay.toInt())
        } else {
            // -1 means no day was found: the source or its list is null, the list is empty, or the
            // first entry has a null value.
            callback.onBillingDay(-1)
        }
    }
}
