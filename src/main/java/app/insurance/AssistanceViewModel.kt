package app.insurance

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.insurance.assistance.request.AssistanceOrderRequest
import result.ResultFailure
import result.ResultSuccess
import app.insurer.InsurerRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uistate.IdleState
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
                // tells them apart: LoadingState here, IdleState for rejected or finished.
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
                        state = IdleState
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

    /** Loads the assistance plan of the package that the checkout screen was opened with. */
    fun checkOrder(packageId: Long?) {
        viewModelScope.launch { pollRequestPlan(packageId) }
    }

    /** Reads the order again (after a payment step came back) and acts on its status. */
    fun checkOrderStatus(orderId: Long?) {
        viewModelScope.launch { pollOrderStatus(orderId) }
    }

    /** Buys the plan: the new order's status decides the next step, a failure shows its error. */
    fun saveOrder(request: AssistanceOrderRequest) {
        viewModelScope.launch {
            when (val result = repository?.saveOrder(request)) {
                is ResultSuccess<*> -> {
                    stateFlow.update { it.copy(order = result.data as Order?) }
                    handleOrderStatus(result.data as Order?)
                }

                is ResultFailure -> {
                    eventChannel.emit(ErrorEvent(result.error, result.error?.message ?: "Unknown error occurred"))
                    stateFlow.update { it.copy(state = IdleState) }
                }

                else -> {}
            }
        }
    }
}
