package app.fuel.actions

import androidx.compose.runtime.State
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The fueling code screen's first effect: the session it was opened for ("sessionId" extra, -1
 * when none) is loaded into the view model's state, which the screen draws.
 */
class LaunchedEffectBlock(
    private val activity: FuelingCodeActivity,
    private val sessionId: Long,
    @Suppress("UNUSED_PARAMETER") state: State<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (sessionId > 0) activity.viewModel.loadSession(sessionId)
    }
}
