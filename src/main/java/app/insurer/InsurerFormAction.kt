/*
 * Supplies the form screen's no-argument actions: kind 0 returns a view model factory, and every
 * other kind acts on the activity and returns Unit. The bonus and back actions launch
 * InsurerFormCoroutine on the activity's scope to show or hide the modal sheet.
 */
package app.insurer

import app.callbacks.ActivityViewModelFactory
import kotlinx.coroutines.launch
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity

// kind selects which form action this instance runs
class InsurerFormAction(
    val activity: InsurerFormActivity,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return ActivityViewModelFactory(activity, 6)
            }
            1 -> {
                // The sheet type is set first, so it is in place by the time the launched
                // coroutine shows the sheet.
                activity.bottomSheetType.value = InsurerFormSheetType.BONUS
                activity.coroutineScope.launch { InsurerFormCoroutine(activity, 4).execute() }
                return Unit
            }
            2 -> {
                activity.onBackPressedDispatcher.onBackPressed()
                return Unit
            }
            3 -> {
                // Back closes an open sheet first, and the back stack is popped only when no sheet
                // is visible.
                if (activity.modalBottomSheetState.isVisible) {
                    activity.coroutineScope.launch { InsurerFormCoroutine(activity, 5).execute() }
                } else {
                    activity.navController.popBackStack()
                }
                return Unit
            }
            else -> {
                activity.openHelpCenter("INSURER", "INSURANCE")
                return Unit
            }
        }
    }
}
