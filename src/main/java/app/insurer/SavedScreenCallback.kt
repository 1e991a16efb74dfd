/*
 * Handles no-argument callbacks by kind: kind 0 returns a new ActivityViewModelFactory for the
 * activity, and kind 1 forwards a back press to the dispatcher. Any other kind opens the OPTIONS
 * dialog in the bottom sheet.
 */
package app.insurer

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity
import app.callbacks.ActivityViewModelFactory
import kotlinx.coroutines.launch

class SavedScreenCallback(
    val activity: InsurerSavedActivity,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
        0 -> return ActivityViewModelFactory(activity, 7)

        1 -> {
                activity.onBackPressedDispatcher.onBackPressed()
                return Unit
            }

        }
        activity.activeDialog.value = FilterOption.OPTIONS
        activity.scope.launch {
            SavedActivityCoroutine(kind = 1, activity = activity)
        }
        return Unit
    }
}
