package app.insurance

import br.com.dormerix.zonaazul.model.Insurer
import kotlinx.coroutines.flow.update
import result.ResultFailure
import result.ResultSuccess
import uistate.IdleState
import db.LoadingState
import kotlinx.coroutines.CoroutineScope

/**
 * The view model's loads, run in its scope: kind 1 the insurers offered (InsuranceViewModel.load),
 * any other kind saves the form's details as the insurer (InsuranceViewModel.submitForm).
 */
class InsurerFetchLambda(
    private val viewModel: InsuranceViewModel,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) viewModel.loadInsurers() else viewModel.loadInsurerByParams()
    }
}

/**
 * Sets LoadingState before the request, and both outcomes end in IdleState. A null repository
 * matches neither branch, so the state stays LoadingState.
 */
internal suspend fun InsuranceViewModel.loadInsurers() {
    uiState.update {
        it.copy(state = LoadingState)
    }
    when (val result = this.repository?.resolveAsync()) {
        is ResultSuccess<*> -> {
            uiState.update {
                it.copy(insurers = result.data as List<Insurer>?, state = IdleState)
            }
        }

        is ResultFailure -> {
            // The failure event is emitted before the state change. A null error or message falls
            // back to the fixed text.
            events.emit(InsuranceLoadFailure(result.error, result.error?.message ?: "Unknown error occurred"))
            uiState.update {
                it.copy(state = IdleState)
            }
        }

        else -> {}
    }
}

internal suspend fun InsuranceViewModel.loadInsurerByParams() {
    uiState.update {
        it.copy(state = LoadingState)
    }
    when (val result = this.repository?.fetchBatch(
        this.toParams()
    )) {
        is ResultSuccess<*> -> {
            uiState.update {
                it.copy(selectedInsurer = result.data as Insurer?, state = IdleState)
            }
            // The confirmation is sent only after selectedInsurer is stored, so collectors that
            // read the state see the new insurer.
            events.emit(InsuranceConfirmedEvent)
        }

        is ResultFailure -> {
            events.emit(InsuranceLoadFailure(result.error, result.error?.message ?: "Unknown error occurred"))
            uiState.update {
                it.copy(state = IdleState)
            }
        }

        else -> {}
    }
}
