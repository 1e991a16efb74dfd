package parking.monthly.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import screens.ParkingMonthlyPaymentSuccess

/** The monthly parking cancellation's composables. */
object ParkingCancellationComponents {

    /**
     * The cancellation's success page: the same page as the payment's success (mark, title, text,
     * close button: onClose); back runs onBack.
     */
    @Composable
    fun ParkingMonthlyCancellationSuccess(
        modifier: Modifier = Modifier,
        title: String,
        subtitle: String,
        onClose: () -> Unit,
        onBack: () -> Unit,
    ) {
        BackHandler(onBack = onBack)
        ParkingMonthlyPaymentSuccess(modifier, title, subtitle, onClose)
    }
}
