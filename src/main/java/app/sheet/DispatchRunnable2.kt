package app.sheet

import android.app.job.JobParameters
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import vehicleform.BottomSheetType
import androidx.work.WorkManager
import java.util.UUID

/**
 * One Runnable shared by many call sites. kind picks the branch, and receiver and payload are cast
 * to the types that branch expects, so a mismatched pair throws ClassCastException when run. Any
 * kind not listed here does nothing.
 */
class DispatchRunnable2(val kind: Int, val receiver: Any, val payload: Any?) : Runnable {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val sheet = receiver as PromotionBottomSheet
                val event = payload as String
                sheet.eventListener?.onEvent(event)
            }
            // Kinds 1 to 12 were library internals (measurement values, CameraX runtime shutdown and state, media3 player release, surface results and media metrics, WorkManager constraint listeners, Firebase Performance preferences): dropped.
            // Resumes the continuation in the calling thread without going through the
            // dispatcher's dispatch. This API is why ExperimentalCoroutinesApi is opted in.
            13 -> with(receiver as CancellableContinuation<Unit>) {
                (payload as CoroutineDispatcher).resumeUndispatched(Unit)
            }
            // Kinds 14 to 17 were media3 internals (audio analytics events, audio routing and sink capabilities): dropped.
            18 -> {
                val service = receiver as JobInfoSchedulerService
                val parameters = payload as JobParameters
                // false tells JobScheduler not to reschedule this job.
                service.jobFinished(parameters, false)
            }
            19 -> {
                val runtime = receiver as WorkManager
                val id = payload as UUID
                runtime.cancelWorkById(id)
            }
            // Kinds 20 to 24 were library internals (datatransport uploads, Firebase Performance app start trace, an Intercom overlay, locked refreshes, a state controller): dropped.
            25 -> {
                val activity = receiver as VehicleRegisterActivity
                val years = payload as IntArray
                activity.bottomSheetType.value = BottomSheetType.YEAR
                activity.yearOptions.value = years.map { it.toString() }
                activity.scope.launch { activity.modalBottomSheetState.show() }
            }
            // Kind 26 refreshed an order through an OrderDetailsViewModel that no screen of the tree has; nothing posts it.
            // Kinds 27 and 28 and the last branch were library internals (Facebook access token refresh batches, a serial executor's scheduleNext, CameraX camera state observers): dropped.
        }
    }
}
