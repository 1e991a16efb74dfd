package cancellation

import app.api.callback.CancellationHolder
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCancellationActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The monthly parking cancellation's actions: 0 continue with the chosen reason (its complement
 * sheet opens), 1 the slide-to-confirm (the cancellation of the plan credentialId, with the
 * reason, is sent; its answer is matched by cancellationToken), 2 the toolbar's back.
 */
class ActivityAction(private val activity: ParkingMonthlyCancellationActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.currentStep.value = "ADD_COMPLEMENT"
                activity.coroutineScope.launch { activity.modalBottomSheetState.show() }
            }
            1 -> {
                activity.coroutineScope.launch { activity.modalBottomSheetState.hide() }
                activity.isLoading.value = true
                activity.cancellationToken = CancellationHolder(activity.credentialId?.toLongOrNull() ?: 0L, activity.pendingSelection.value)
                EventBus.getDefault().post(activity.cancellationToken)
            }
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
