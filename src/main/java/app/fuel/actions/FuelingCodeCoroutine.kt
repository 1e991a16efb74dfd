package app.fuel.actions

import androidx.compose.material3.ExperimentalMaterial3Api
import app.session.FuelingCodeStep
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import fuel.SessionReady
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies of the fueling code screen, launched in the screen's scopes; kind 2 shows the
 * bottom sheet (the option, HELP, is set before the launch); kind 3, launched once from onCreate,
 * collects the view model's events for the screen's lifetime.
 */
class FuelingCodeCoroutine(
    private val activity: FuelingCodeActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                activity.isSheetVisible.value = true
                activity.sheetState.show()
            }
            3 -> activity.viewModel.events.collect { event ->
                // As the screen's collector takes SessionReady: the session started, its status step shows it.
                if (event == SessionReady) activity.navController.navigate(FuelingCodeStep.Status.route())
            }
        }
    }
}
