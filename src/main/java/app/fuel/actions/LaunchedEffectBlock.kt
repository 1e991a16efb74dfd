package app.fuel.actions

import androidx.compose.runtime.State
import app.ui.callbacks.NavDestinationHandler
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The fueling code screen's first effect: the session it was opened for ("sessionId" extra, -1
 * when none) is loaded into the view model's state, which the screen draws; the navigation's step
 * is kept in the view model (NavDestinationHandler kind 4).
 */
class LaunchedEffectBlock(
    private val activity: FuelingCodeActivity,
    private val sessionId: Long,
    @Suppress("UNUSED_PARAMETER") state: State<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The step shown is the view model's (its toolbar's CLOSE on Status, the back key's dashboard).
        activity.navController.addOnDestinationChangedListener(NavDestinationHandler(activity, 4))
        if (sessionId > 0) activity.viewModel.loadSession(sessionId)
    }
}
