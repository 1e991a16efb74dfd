/*
 * A restart lambda. Each invoke calls the activity's NavigationStackContent again with the
 * captured arguments and the composer it is given.
 */
package restart

import br.com.dormerix.zonaazul.activity.labs.LabsNavigationStackActivity
import functions.NextStepAction
import functions.UnaryFunction
import navigation.HostNavController
import navstate.NavigationScreenState
import runtime.ComposerHandle
import ui.LayoutModifier

/** Composes the Labs navigation stack's content again, with the arguments it was composed with. */
class NavigationContentRestarter(
    private val activity: LabsNavigationStackActivity, private val modifier: LayoutModifier, private val navController: HostNavController,
    private val startDestination: String, private val onNextStep: NextStepAction?, private val onScreenEvent: UnaryFunction?,
    private val arguments: Map<*, *>?, private val state: NavigationScreenState, private val changed: Int, private val defaults: Int,
) : (ComposerHandle, Int) -> Unit {
    /**
     * The int passed in is dropped. The stored changed flags are passed on with their lowest bit
     * set, and defaults are passed unchanged.
     */
    override fun invoke(composer: ComposerHandle, ignored: Int) = activity.NavigationStackContent(
        modifier, navController, startDestination, onNextStep, onScreenEvent, arguments, state, composer, changed or 1, defaults)
}
