package app.tag

import br.com.dormerix.zonaazul.activity.tag.TollTagStatementActivity

/**
 * kind 0 closes an open combo selector before leaving the screen, 1 delegates to the back
 * dispatcher, and any other value opens the selector for the selected vehicle.
 */
class TollTagStatementAction(private val kind: Int, private val activity: TollTagStatementActivity) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val selector = activity.comboSelectorView
            if (selector.collapsed) {
                selector.dismiss(true)
                Unit
            } else {
                activity.finish()
                activity.applyExitTransition()
                Unit
            }
        }
        1 -> {
            activity.onBackPressedDispatcher.onBackPressed()
            Unit
        }
        else -> {
            activity.comboSelectorView.show(activity, activity.selectedVehicle)
            Unit
        }
    }
}
