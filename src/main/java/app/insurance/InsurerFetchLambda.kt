package app.insurance

import kotlinx.coroutines.flow.update
import result.ResultFailure
import result.ResultSuccess
import uistate.ErrorState2
import db.LoadingState

/**
 * Sets LoadingState before the request, and both outcomes end in ErrorState2. A null repository
 * matches neither branch, so the state stays LoadingState.
 */
internal suspend fun InsuranceViewModel.loadInsurers() {
    stateFlow.update {
        it.copy(state = LoadingState)
    }
    when (val result = this.repository?.resolveAsync()) {
        is ResultSuccess -> {
            stateFlow.update {
                it.copy(insurers = result.data, state = ErrorState2)
            }
        }

        is ResultFailure -> {
            // The failure event is emitted before the state change. A null error or message falls
            // back to the fixed text.
            eventChannel.emit(InsuranceLoadFailure(result.error, result.error?.message ?: "Unknown error occurred"))
            stateFlow.update {
                it.copy(state = ErrorState2)
            }
        }

        else -> {}
    }
}

internal suspend fun InsuranceViewModel.loadInsurerByParams() {
    stateFlow.update {
        it.copy(state = LoadingState)
    }
    when (val result = this.repository?.fetchBatch(
        this.toParams()
    )) {
        is ResultSuccess -> {
            stateFlow.update {
                it.copy(selectedInsurer = result.data, state = ErrorState2)
            }
            // ActivityCallback is sent only after selectedInsurer is stored, so collectors that
            // read the state see the new insurer.
            eventChannel.emit(ActivityCallback)
        }

        is ResultFailure -> {
            eventChannel.emit(InsuranceLoadFailure(result.error, result.error?.message ?: "Unknown error occurred"))
            stateFlow.update {
                it.copy(state = ErrorState2)
            }
        }

        else -> {}
    }
}
