package app.fuel.actions

import actions.DelayedAction
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.material3.ExperimentalMaterial3Api
import app.session.FuelingCodeStep
import br.com.dormerix.zonaazul.activity.fuel.FuelingCheckoutActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import fuel.FuelError
import fuel.SessionReady
import fuel.SessionUpdated
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies of the fueling code screen, launched in the screen's scopes; kind 2 shows the
 * bottom sheet (the option, HELP, is set before the launch); kind 3, launched once from onCreate,
 * collects the view model's events for the screen's lifetime: a session being fuelled is asked for
 * again 1.5 s after each answer (DelayedAction 16), and once FUELED it goes on to its payment
 * (FuelingCheckoutActivity, "session"); a refused code (FuelError) opens the error screen.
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
                if (event is FuelError) FuelingCodeActivity.startErrorActivity(activity, event.error)
                if (event == SessionUpdated) {
                    val session = activity.viewModel.uiState.value.fuelSession
                    if (session?.status != "FUELED") {
                        Handler(Looper.getMainLooper()).postDelayed(DelayedAction(16, activity, session), 1500L)
                    } else {
                        activity.startActivity(Intent(activity, FuelingCheckoutActivity::class.java).putExtra("session", session))
                        activity.animateForwardTransition()
                        activity.finishAfterTransition()
                    }
                }
            }
        }
    }
}
