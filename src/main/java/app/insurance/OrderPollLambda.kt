/*
 * Each function sets LoadingState and calls the repository; on failure it emits ErrorEvent and
 * returns to IdleState. pollOrderStatus passes the fetched order to handleOrderStatus, which
 * re-runs it after 2500 ms while the status is PAYMENT_APPROVED or PROCESSING.
 */
package app.insurance

import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance
import kotlinx.coroutines.flow.update
import result.ResultFailure
import result.ResultSuccess
import uistate.IdleState
import db.LoadingState

internal suspend fun AssistanceViewModel.pollOrderStatus(orderNumber: Long?) {
    stateFlow.update {
        it.copy(state = LoadingState)
    }
    // With a null repository no branch matches, so the state stays LoadingState.
    when (val result = this.repository?.fetchById(orderNumber)) {
        is ResultSuccess<*> -> {
            stateFlow.update {
                it.copy(order = result.data as Order?)
            }
            // handleOrderStatus, not this function, sets the final state, so a PROCESSING order
            // keeps LoadingState through each retry.
            handleOrderStatus(result.data as Order?)
        }

        is ResultFailure -> {
            eventChannel.emit(ErrorEvent(result.error, result.error?.message ?: "Unknown error occurred"))
            stateFlow.update {
                it.copy(state = IdleState)
            }
        }

        else -> {}
    }
}

internal suspend fun AssistanceViewModel.pollRequestPlan(orderNumber: Long?) {
    stateFlow.update {
        it.copy(state = LoadingState)
    }
    when (val result = this.repository?.requestPlan(orderNumber, "MAXPAR")) {
        is ResultSuccess<*> -> {
            stateFlow.update {
                it.copy(
                    assistance = result.data as Assistance?,
                    state = IdleState
                )
            }
            // Emitted after the assistance is stored, so collectors see it in uiState.
            eventChannel.emit(ImageLoading)
        }

        is ResultFailure -> {
            eventChannel.emit(ErrorEvent(result.error, result.error?.message ?: "Unknown error occurred"))
            stateFlow.update {
                it.copy(state = IdleState)
            }
        }

        else -> {}
    }
}
