package parking.monthly.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import screens.ParkingMonthlyPaymentSuccess

/** The monthly parking cancellation's composables. */
object ParkingCancellationComponents {

    /**
     * The cancellation's success page: the same page as the payment's success (mark, title, text,
     * close button: onClose); onBack is the screen's back, which its own callback runs.
     */
    @Composable
    fun ParkingMonthlyCancellationSuccess(
        modifier: Modifier = Modifier,
        title: String,
        subtitle: String,
        onClose: () -> Unit,
        onBack: () -> Unit,
    ) {
        ParkingMonthlyPaymentSuccess(modifier, title, subtitle, onClose)
    }
}
