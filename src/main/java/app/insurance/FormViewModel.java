package app.insurance;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import app.dispatch2.TaskHandler;
import app.flow.BalanceState;
import app.flow.EventChannel;
import app.flow.FlowUtils;
import app.flow.ReadOnlyEventFlowWrapper;
import app.flow.ReadOnlyStateFlowWrapper;

import fueling.FuelingStateIdle;

/**
 * Uses the same state and event-channel layout as InsuranceViewModel, with an initial state
 * holding null and the idle state.
 */
public final class FormViewModel extends ViewModel {
    public final TaskHandler repository;
    public final BalanceState uiState;
    public final ReadOnlyStateFlowWrapper uiStateFlow;
    public final EventChannel events;
    public final ReadOnlyEventFlowWrapper eventFlow;

    public FormViewModel(TaskHandler taskHandler, SavedStateHandle savedStateHandle) {
        this.repository = taskHandler;
        this.uiState = FlowUtils.createState(new HiredAssistanceViewState(null, FuelingStateIdle.INSTANCE));
        this.uiStateFlow = new ReadOnlyStateFlowWrapper(this.uiState);
        this.events = FlowUtils.createEventChannel(7, null);
        this.eventFlow = new ReadOnlyEventFlowWrapper(this.events);
    }
}
