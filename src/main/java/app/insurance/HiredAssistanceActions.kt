package app.insurance

import android.content.Intent
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import br.com.dormerix.zonaazul.activity.insurer.assistance.HiredAssistanceActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.ServicesDetailActivity
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistance
import db.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.ResultFailure
import result.ResultSuccess
import uistate.IdleState

/**
 * The hired-assistance screen's loads and actions on its FormViewModel: GET assistance/hired/{plate}
 * through the repository (loading while it runs; a failure is sent on the events as ErrorEvent).
 */
@Suppress("UNCHECKED_CAST")
fun FormViewModel.loadTag(registrationPlate: String?) {
    val state = uiState as MutableStateFlow<HiredAssistanceViewState>
    viewModelScope.launch {
        state.update { it.copy(state = LoadingState) }
        when (val result = repository?.fetchHired(registrationPlate)) {
            is ResultSuccess<*> -> state.update {
                it.copy(hiredAssistance = result.data as HiredAssistance?, state = IdleState)
            }

            is ResultFailure -> {
                (events as kotlinx.coroutines.flow.MutableSharedFlow<Any>)
                    .emit(ErrorEvent(result.error, result.error?.message ?: "Unknown error occurred"))
                state.update { it.copy(state = IdleState) }
            }

            else -> {}
        }
    }
}

/** The services button: opens the services of the hired assistance under its title (none: nothing opens). */
fun FormViewModel.hiredAssistanceHandler(
    activity: HiredAssistanceActivity,
    viewState: State<HiredAssistanceViewState>,
    hiredAssistance: HiredAssistance
) {
    val services = hiredAssistance.services ?: return
    val intent = Intent(activity, ServicesDetailActivity::class.java)
    intent.putExtra("services", services)
    intent.putExtra("title", viewState.value.hiredAssistance?.title)
    activity.startActivity(intent)
    activity.animateForwardTransition()
}
