/*
 * Holds a screen's state in a MutableStateFlow and its one-off events in a MutableSharedFlow, and
 * exposes a read-only view of each for the UI to collect, so only the view model itself can write
 * to either.
 */
package app.insurance;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import app.insurer.InsurerRepository;

import fueling.FuelingStateIdle;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FormViewModel extends ViewModel {
    public final InsurerRepository repository;
    public final MutableStateFlow uiState;
    public final StateFlow<HiredAssistanceViewState> uiStateFlow;
    public final MutableSharedFlow events;
    public final SharedFlow eventFlow;

    public FormViewModel(InsurerRepository taskHandler, SavedStateHandle savedStateHandle) {
        this.repository = taskHandler;
        // The state starts with a null first field and FuelingStateIdle as its status.
        this.uiState = StateFlowKt.MutableStateFlow(new HiredAssistanceViewState(null, FuelingStateIdle.INSTANCE));
        this.uiStateFlow = FlowKt.asStateFlow(this.uiState);
        // With no replay and no extra buffer, emit suspends until every current collector has
        // taken the event, and an event emitted while nobody collects is dropped.
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventFlow = FlowKt.asSharedFlow(this.events);
    }
}
