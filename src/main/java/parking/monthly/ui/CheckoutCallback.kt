/*
 * Wraps a one-argument checkout callback whose meaning depends on the action id. Id 0 takes an
 * optional billing day, stores it, launches task 1 and returns the screen to CHECKOUT with a
 * refresh. Any other id casts the argument to MonthlyParkingOrder, maps it and shows it.
 */
package parking.monthly.ui

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCheckoutActivity
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder
import kotlinx.coroutines.launch
import mappers.OrderMapper

class CheckoutCallback(private val activity: ParkingMonthlyCheckoutActivity, private val actionId: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        with(activity) {
            when (actionId) {
                0 -> Unit.also {
                    // A null leaves billingDay unchanged, but the task, state change and refresh
                    // still run. A non-Int argument throws at the cast.
                    val number = p1 as Int?
                    if (number != null) {
                        billingDay = number
                    }
                    scope.launch(block = CheckoutTask(this, null, 1))
                    screenState.value = "CHECKOUT"
                    refreshScreen(true)
                }
                1 -> Unit.also {
                    // A null or non-order argument throws at the cast before anything is shown.
                    showOrder(OrderMapper.map(p1 as MonthlyParkingOrder))
                }
                else -> Unit.also {
                    showOrder(OrderMapper.map(p1 as MonthlyParkingOrder))
                }
            }
        }
    }
}
