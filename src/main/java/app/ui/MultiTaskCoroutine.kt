package app.ui

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity

/**
 * A screen's suspending step, run from its coroutine scope; kind selects the step. Kind 14 is the
 * insurance form's PDF password sheet: the password given is kept as the form's selected value and
 * the sheet is hidden.
 */
class MultiTaskCoroutine(
    val target: Any?,
    val value: Any?,
    val kind: Int,
) {

    suspend fun execute() {
        when (kind) {
            14 -> {
                val activity = target as InsurerFormActivity
                activity.selectedValue.value = value
                activity.modalBottomSheetState.hide()
            }
        }
    }
}
