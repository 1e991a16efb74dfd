/*
 * By kind, either registers a kind-0 NavDestinationHandler on the activity's nav controller, so
 * route changes drive the current step and screen tracking, or sends the view model to the
 * personal info step.
 */
package app.ui.callbacks

import app.phone.AccountScreenStep
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import kotlinx.coroutines.CoroutineScope

/** kind 0 = listen for destination changes, other = start on the personal info step. */
class AccountUserLoadAction(
    private val activity: AccountUserActivity,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                activity.navController.addOnDestinationChangedListener(NavDestinationHandler(activity, 0))
            }
            else -> {
                activity.viewModel.navigateTo(AccountScreenStep.PersonalInfo)
            }
        }
    }
}
