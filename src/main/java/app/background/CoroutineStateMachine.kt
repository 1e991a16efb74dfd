package app.background

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.State
import api.FuelingService
import app.session.FuelingCodeViewModel
import app.session.FuelingUiState
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.model.FuelCodeRequest
import db.ContentScreen
import db.LoadingState
import fuel.FuelError
import fuel.SessionReady
import fuel.SessionUpdated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import result.ApiResult
import uistate.IdleState
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies of the fueling screens, launched in a screen's or its view model's scope, with
 * the calls going through the fuel repository's FuelingService (as FuelingCodeViewModel does):
 * - 2 (MultiTypeDelegate.onResult, receipt screen): sends the answers [second] for the fueling
 *   session [first] and reloads the session;
 * - 3 (ComposeScreenActions 7, "submit"): asks the pump code for the FuelCodeRequest [first], keeps
 *   the session it answers and tells the screen (SessionReady), which moves on to its status step
 *   and follows the session (SessionUpdated); a refused code tells it FuelError (its error screen);
 * - 26 (LambdaDispatcher 13, the cancel sheet's action [first] with the screen's state [second]):
 *   closes the sheet; "cancel" also cancels the session being fuelled and leaves the screen.
 * A failed call sets the view model's status to IdleState.
 */
class CoroutineStateMachine(
    private val target: Any?,
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(target: Any?, first: Any?, continuation: Continuation<*>?, kind: Int) :
        this(target, first, null, continuation, kind)

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                val viewModel = target as FuelingCodeViewModel
                val sessionId = first as Long?
                viewModel.updateScreenState(LoadingState)
                val response = try {
                    service(viewModel).updateFuelingSession(sessionId, HashMap(second as Map<String, Any>))
                } catch (e: Exception) {
                    null
                }
                if (response != null && response.isSuccessful && sessionId != null) {
                    viewModel.loadSession(sessionId)
                } else {
                    viewModel.updateScreenState(IdleState)
                }
            }
            3 -> {
                val viewModel = target as FuelingCodeViewModel
                viewModel.updateScreenState(LoadingState)
                val response = try {
                    service(viewModel).startFueling(first as FuelCodeRequest)
                } catch (e: Exception) {
                    null
                }
                if (response != null && response.isSuccessful) {
                    viewModel.mutableUiState.update { it.copy(fuelSession = response.body() ?: it.fuelSession, status = ContentScreen) }
                    viewModel.events.emit(SessionReady)
                    viewModel.events.emit(SessionUpdated)
                } else {
                    viewModel.updateScreenState(IdleState)
                    // The screen's collector shows the refusal (its title and message) on the error screen.
                    viewModel.events.emit(FuelError(ApiResult(first, response, null)))
                }
            }
            26 -> {
                val activity = target as FuelingCodeActivity
                val state = second as State<FuelingUiState>
                activity.isSheetVisible.value = false
                activity.sheetState.hide()
                if (first == "cancel") {
                    val session = state.value.fuelSession
                    val sessionId = session?.sessionId ?: session?.id
                    val response = try {
                        service(activity.viewModel).cancelFueling(sessionId)
                    } catch (e: Exception) {
                        null
                    }
                    if (response != null && response.isSuccessful) {
                        activity.finish()
                    } else {
                        activity.viewModel.updateScreenState(IdleState)
                    }
                }
            }
        }
    }

    private fun service(viewModel: FuelingCodeViewModel): FuelingService = viewModel.repository.delegate as FuelingService
}
