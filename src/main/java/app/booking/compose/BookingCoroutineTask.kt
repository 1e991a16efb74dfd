package app.booking.compose

import br.com.dormerix.zonaazul.activity.booking.BookingCheckoutActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The booking checkout's sheet job (kind 6): once the discount click has picked the sheet to show,
 * the checkout's bottom sheet opens.
 */
class BookingCoroutineTask(
    private val activity: BookingCheckoutActivity,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.modalBottomSheetState.show()
    }
}
