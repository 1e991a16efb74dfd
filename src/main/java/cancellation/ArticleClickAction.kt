package cancellation

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCancellationActivity
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason

/**
 * The choices of the monthly parking cancellation (ParkingMonthlyCancellationActivity), told apart
 * by [kind]: 0 a reason picked in the options list becomes the pending selection; 1 the complement
 * typed in the complement sheet is kept and the sheet moves on to the confirmation step.
 */
class ArticleClickAction(
    @JvmField val activity: ParkingMonthlyCancellationActivity,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.pendingSelection.value = value as CancellationReason
            else -> {
                activity.inputValue.value = value as String
                activity.currentStep.value = "CONFIRM_CANCELLATION"
            }
        }
    }
}
