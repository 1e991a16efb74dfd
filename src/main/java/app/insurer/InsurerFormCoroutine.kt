/*
 * Runs one suspending step for the form screen: kinds 0 and 4 show the modal bottom sheet, and
 * kinds 1, 3 and 5 hide it. Kind 2 and every other kind collect the view model's event flow.
 */
package app.insurer

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity

// kind selects the sheet operation or the event collection to run
class InsurerFormCoroutine(
    val activity: InsurerFormActivity,
    val kind: Int,
) {

    suspend fun execute() {
        when (kind) {
            0 -> {
                activity.modalBottomSheetState.show()
            }
            1 -> {
                activity.modalBottomSheetState.hide()
            }
            2 -> {
                // collect suspends until the flow completes, so the calling coroutine stays busy
                // handling events until then.
                activity.viewModel.eventFlow.collect(InsurerFormEventCollector(activity, 0))
            }
            3 -> {
                activity.modalBottomSheetState.hide()
            }
            4 -> {
                activity.modalBottomSheetState.show()
            }
            5 -> {
                activity.modalBottomSheetState.hide()
            }
            else -> {
                activity.viewModel.eventFlow.collect(InsurerFormEventCollector(activity, 1))
            }
        }
    }
}
