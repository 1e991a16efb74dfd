package app.clube

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ClubeRepository
import clube.ClubeError
import clube.ClubeEvent
import clube.ClubeSubscribed
import dashboard.DashboardState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.ApiResult

/**
 * The club screens (ClubeDashboardActivity, ClubeDetailsActivity): the club offer named by the
 * screen's "content" extra, the user's subscription to it (a lead, answered by ClubeSubscribed or
 * ClubeError on [events]) and the club's page ([clubeUrl], the "url" extra), which the details
 * screen opens when [oneTimeEvent] says "OPEN_WEB_VIEW".
 */
class ClubeDashboardViewModel(
    val repository: ClubeRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val content: String = savedStateHandle.get<String>("content") ?: "FAKE_DOOR_A"
    val clubeUrl: String? = savedStateHandle.get<String>("url")

    private val _dashboardState = MutableStateFlow(DashboardState())
    val dashboardState: StateFlow<DashboardState> = _dashboardState.asStateFlow()
    val detailsState: StateFlow<DashboardState> = dashboardState

    private val _events = MutableSharedFlow<ClubeEvent>()
    val events: SharedFlow<ClubeEvent> = _events.asSharedFlow()

    private val _oneTimeEvent = MutableSharedFlow<String>()
    val oneTimeEvent: SharedFlow<String> = _oneTimeEvent.asSharedFlow()

    /** The dashboard starts idle: nothing is running until the user subscribes. */
    suspend fun load() {
        _dashboardState.update { it.copy(isLoading = false) }
    }

    /** The details' call to action: the club page when there is one, else the subscription. */
    fun onCtaClick() {
        viewModelScope.launch {
            if (clubeUrl != null) _oneTimeEvent.emit("OPEN_WEB_VIEW") else subscribe()
        }
    }

    /** Sends the lead for [content]; the answer goes out on [events]. */
    suspend fun subscribe() {
        _dashboardState.update { it.copy(isLoading = true) }
        val event = try {
            val response = repository.createLead(content)
            if (response.isSuccessful) ClubeSubscribed
            else ClubeError(ApiResult(ClubeDashboardViewModel::class.java, response, null))
        } catch (e: Exception) {
            ClubeError(ApiResult(ClubeDashboardViewModel::class.java, null, e))
        }
        _dashboardState.update { it.copy(isLoading = false) }
        _events.emit(event)
    }
}
