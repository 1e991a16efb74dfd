package app.insurance

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.dormerix.zonaazul.model.Order
import app.insurer.InsurerRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uistate.ErrorState2
import fueling.FuelingStateIdle
import db.LoadingState

class AssistanceViewModel(
    val repository: InsurerRepository?,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val stateFlow = MutableStateFlow(
        AssistanceViewState(
            assistance = null,
            order = null,
            state = FuelingStateIdle
        )
    )
    val uiState = stateFlow.asStateFlow()

    /**
     * With no replay, events emitted while nothing collects are dropped, and emit waits for any
     * active collectors.
     */
    val eventChannel = MutableSharedFlow<Any>()
    val events = eventChannel.asSharedFlow()

    suspend fun handleOrderStatus(order: Order?) {
        // A null order or null status returns without touching state, and unlisted statuses are
        // ignored. PAYMENT_APPROVED and PROCESSING re-poll every 2500 ms for as long as the order
        // keeps one of those statuses. A launch after the scope is cleared does not run.
        when (order?.status ?: return) {
            "AUTH_FINGERPRINT" -> {
                stateFlow.update {
                    it.copy(
                        order = order,
                        state = LoadingState
                    )
                }
                // TokenHolder is emitted for authentication and terminal statuses alike. The state
                // tells them apart: LoadingState here, ErrorState2 for rejected or finished.
                eventChannel.emit(TokenHolder)
            }

            "PAYMENT_APPROVED", "PROCESSING" -> {
                // Payment still in progress: check the order again after a delay
                Handler(Looper.getMainLooper()).postDelayed(
                    { viewModelScope.launch { pollOrderStatus(order.id) } },
                    2500
                )
            }

            "PAYMENT_REJECTED", "FINISHED" -> {
                stateFlow.update {
                    it.copy(
                        order = order,
                        state = ErrorState2
                    )
                }
                eventChannel.emit(TokenHolder)
            }

            "AUTH_CHALLENGE" -> {
                stateFlow.update {
                    it.copy(
                        order = order,
                        state = LoadingState
                    )
                }
                eventChannel.emit(TokenHolder)
            }
        }
    }
}
