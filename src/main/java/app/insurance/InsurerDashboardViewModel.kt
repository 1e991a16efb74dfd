package app.insurance

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.insurer.InsurerRepository
import br.com.dormerix.zonaazul.model.InsurerDashboard
import br.com.dormerix.zonaazul.model.form.VehicleModelValue
import core.ScreenState
import db.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.ResultSuccess
import uistate.IdleState

/**
 * The insurance dashboard (InsurerDashboardActivity): the insurance home of the screen's vehicle
 * (InsuranceService.getInsurerHome through the repository), the vehicle model the quote starts
 * from, and the screen's status.
 */
class InsurerDashboardViewModel(
    val repository: InsurerRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val mutableState = MutableStateFlow(DashboardViewState())
    val state: StateFlow<DashboardViewState> = mutableState.asStateFlow()

    /** Loads the home of the state's vehicle; [forceQuotation] asks the server for a new quote. */
    fun loadDashboard(forceQuotation: Boolean?) {
        val plate = state.value.vehicle?.registrationPlate
        setStatus(LoadingState)
        viewModelScope.launch {
            val result = repository.loadHome(plate, forceQuotation == true)
            if (result is ResultSuccess<*>) {
                mutableState.update { it.copy(dashboard = result.data as InsurerDashboard?, state = IdleState) }
            } else {
                mutableState.update { it.copy(dashboard = null, state = IdleState) }
            }
        }
    }

    /** The model picked or searched becomes the dashboard's vehicle model. */
    fun setVehicleModel(model: VehicleModelValue?) {
        mutableState.update { it.copy(dashboard = (it.dashboard ?: InsurerDashboard()).copy(vehicle = model)) }
    }

    fun setStatus(status: ScreenState) {
        mutableState.update { it.copy(state = status) }
    }
}
