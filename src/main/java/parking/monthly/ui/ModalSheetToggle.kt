package parking.monthly.ui

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCheckoutActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The checkout's sheet task under the name its actions launch it by (CheckoutActionLambda, CheckoutCallback). */
typealias CheckoutTask = ModalSheetToggle

class ModalSheetToggle(
    private val activity: ParkingMonthlyCheckoutActivity,
    private val switchIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    /** The form the checkout's actions build it in: (activity, continuation, index), the continuation unused. */
    constructor(activity: ParkingMonthlyCheckoutActivity, continuation: Continuation<*>?, switchIndex: Int) : this(activity, switchIndex)

    override suspend fun invoke(scope: CoroutineScope) {
        val sheet = activity.modalBottomSheetState
        when (switchIndex) {
            // Indices 0, 4, 7, 8, 9, 10, 11 and 13 show the sheet; every other index, negatives
            // included, hides it.
            0, 4, 7, 8, 9, 10, 11, 13 -> sheet.show()
            else -> sheet.hide()
        }
    }
}
