package navactions

import functions.NextStepAction
import navigation.HostNavController
import navstate.NavigationScreenState

/** The next-step button: on to the route after the shown one, while there is one. */
class NextStepClick(private val state: NavigationScreenState, private val action: NextStepAction,
                    private val navController: HostNavController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action.next(state.route.value)?.let { navController.controller.navigate(it) }
    }
}
