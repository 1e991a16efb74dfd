/*
 * Drives the activity's modal bottom sheet for one numbered step: most kinds just show or hide it,
 * one switches the sheet to the delete dialog, and one collects the view model's event flow. The
 * function suspends, so callers run it through activity.scope.launch.
 */
package app.insurer

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity
import app.callbacks.StateCollector
import kotlinx.coroutines.delay

// Bottom sheet step for the given kind, run inside the activity's scope
internal suspend fun SavedActivityCoroutine(kind: Int, activity: InsurerSavedActivity) {
            when (kind) {
            0 -> activity.modalBottomSheetState.show()

            1 -> activity.modalBottomSheetState.show()

            2 -> activity.modalBottomSheetState.hide()

            3 -> activity.modalBottomSheetState.hide()

            4 -> activity.modalBottomSheetState.hide()

            5 -> activity.modalBottomSheetState.hide()

            6 -> activity.modalBottomSheetState.hide()

            7 -> {
                // The sheet is hidden and given 200 ms to close before its content switches to
                // DELETE and it opens again.
                activity.modalBottomSheetState.hide()
                delay(200L)
                activity.activeDialog.value = FilterOption.DELETE
                activity.modalBottomSheetState.show()
            }

            8 -> activity.modalBottomSheetState.hide()

            9 -> activity.modalBottomSheetState.show()

            10 -> {
                val stateFlow = activity.viewModel.eventFlow
                // collect suspends while the flow keeps emitting, so this coroutine stays active
                // until the flow completes or the scope is cancelled.
                stateFlow.collect(StateCollector(activity, 6))
            }

            else -> activity.modalBottomSheetState.hide()

        }
    }
