package app.session

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.FuelingService
import app.fueling.MultiTypeDelegate
import br.com.dormerix.zonaazul.model.FuelOrderRequest
import br.com.dormerix.zonaazul.model.FuelSession
import core.ScreenState
import db.ContentScreen
import db.LoadingState
import fuel.SessionUpdated
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import receipt.FuelingEffect
import retrofit2.Response
import uistate.IdleState

/**
 * The fueling screens (home, code, checkout, receipt): the fueling home, the session of the pump
 * being used, the order that pays it and its receipt, loaded through the fuel repository's
 * FuelingService ([repository].delegate). An answered call sets the status to IdleState (idle
 * after a request: the receipt screen shows then); a failed one leaves the data as it was and sets it
 * too; [effects] are the one-time sheets the receipt screen opens.
 */
class FuelingCodeViewModel(
    val repository: MultiTypeDelegate,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val service: FuelingService get() = repository.delegate as FuelingService

    val mutableUiState = MutableStateFlow(FuelingUiState())
    val uiState: StateFlow<FuelingUiState> = mutableUiState.asStateFlow()

    /**
     * The code screen's one-time events (fuel.SessionReady once the pump's session started, fuel.SessionUpdated
     * each time its status was read), collected by the screen.
     */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    private val _effects = MutableSharedFlow<FuelingEffect>()
    val effects: SharedFlow<FuelingEffect> = _effects.asSharedFlow()

    fun updateScreenState(status: ScreenState) {
        mutableUiState.update { it.copy(status = status) }
    }

    /** The code screen's step, as its navigation shows it. */
    fun setStep(step: FuelingCodeStep) {
        mutableUiState.update { it.copy(currentStep = step) }
    }

    suspend fun loadHome() {
        load({ service.getFuelingHome() }) { state, home -> state.copy(fuelingHome = home) }
    }

    /** The session's current status (by its session id); nothing is asked without a session. */
    suspend fun loadSession(session: FuelSession?) {
        loadSession(session?.sessionId ?: session?.id ?: return)
    }

    /**
     * The session the code screen was opened for, by its id. Its status is read while the screen shows it (no
     * loader: the screen polls it), and each read tells the screen (SessionUpdated).
     */
    suspend fun loadSession(sessionId: Long) {
        val response = try {
            service.getFuelingStatus(sessionId)
        } catch (e: Exception) {
            null
        }
        if (response != null && response.isSuccessful) {
            mutableUiState.update { it.copy(fuelSession = response.body() ?: it.fuelSession, status = ContentScreen) }
            events.emit(SessionUpdated)
        } else {
            updateScreenState(IdleState)
        }
    }

    /** Pays the session with [order]; the order answered is kept for the receipt. */
    suspend fun getReceipt(order: FuelOrderRequest) {
        load({ service.submitFuelingOrder(order) }) { state, placed -> state.copy(order = placed) }
    }

    suspend fun loadReceipt(orderId: Long?) {
        if (orderId == null) return
        load({ service.getFuelingReceipt(orderId) }) { state, receipt -> state.copy(receipt = receipt) }
    }

    /** An order's external reference is the fueling order's id. */
    suspend fun loadReceipt(externalReference: String?) {
        loadReceipt(externalReference?.toLongOrNull())
    }

    private suspend fun <T> load(call: suspend () -> Response<T>, apply: (FuelingUiState, T?) -> FuelingUiState) {
        updateScreenState(LoadingState)
        val response = try {
            call()
        } catch (e: Exception) {
            null
        }
        if (response != null && response.isSuccessful) {
            mutableUiState.update { apply(it, response.body()).copy(status = IdleState) }
        } else {
            updateScreenState(IdleState)
        }
    }
}
