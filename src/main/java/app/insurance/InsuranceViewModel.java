/*
 * Drives a multi-step insurance form. One StateFlow holds the step, insurers, selectedInsurer, a
 * loading status and the entered details, and a SharedFlow with no buffer carries one-off UI
 * events. The three setters change only the details, each inside a compare-and-set retry loop, so
 * concurrent updates keep each other's fields. load and submitForm launch coroutines in the view
 * model's scope, which end when the view model is cleared. toParams copies the current details
 * into a name-to-value map.
 */
package app.insurance;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.SavedStateHandle;

import app.insurer.InsurerRepository;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import fueling.FuelingStateIdle;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class InsuranceViewModel extends ViewModel {
    public final InsurerRepository repository;
    public final MutableStateFlow<InsuranceFormState> uiState;
    public final StateFlow<InsuranceFormState> uiStateFlow;
    public final MutableSharedFlow<InsuranceUiEvent> events;
    public final SharedFlow<InsuranceUiEvent> eventFlow;

    public InsuranceViewModel(InsurerRepository taskHandler, SavedStateHandle savedStateHandle) {
        this.repository = taskHandler;
        // Starts at InsuranceStep.Insurer with no insurers and no selection, an idle status, and
        // all four details null.
        this.uiState = StateFlowKt.MutableStateFlow(new InsuranceFormState(InsuranceStep.Insurer, null, null, FuelingStateIdle.INSTANCE, new InsuranceDetails(null, null, null, null)));
        this.uiStateFlow = FlowKt.asStateFlow(this.uiState);
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventFlow = FlowKt.asSharedFlow(this.events);
    }

    /**
     * Reads one snapshot of the state, so all four entries come from the same details; null fields
     * stay in the map as null values, so it always has exactly these four keys.
     */
    public final HashMap toParams() {
        InsuranceDetails details = ((InsuranceFormState) this.uiState.getValue()).details;
        Long insurerId = details.insurerId;
        Integer expirationMonth = details.expirationMonth;
        String registrationPlate = details.registrationPlate;
        Integer bonus = details.bonus;
        Pair[] pairs = new Pair[4];
        pairs[0] = new Pair("insurerId", insurerId);
        pairs[1] = new Pair("expirationMonth", expirationMonth);
        pairs[2] = new Pair("registrationPlate", registrationPlate);
        pairs[3] = new Pair("bonus", bonus);
        // hashMapOf builds a new HashMap, so changing the returned map leaves the form state as it
        // is.
        return MapsKt.hashMapOf(pairs);
    }

    public final void setBonus(Integer bonus) {
        MutableStateFlow balanceState;
        Object value;
        // If another update lands between getValue and compareAndSet, the stored value no longer
        // matches, the set fails and the details are rebuilt from the fresh state; the lambda can
        // therefore run more than once and must not have side effects.
        do {
            balanceState = this.uiState;
            value = balanceState.getValue();
        } while (!balanceState.compareAndSet(value, withDetails((InsuranceFormState) value, d -> new InsuranceDetails(d.insurerId, d.expirationMonth, d.registrationPlate, bonus))));
    }

    /**
     * Same retry loop as setBonus, replacing only expirationMonth; passing null clears it.
     */
    public final void setExpirationMonth(Integer month) {
        MutableStateFlow balanceState;
        Object value;
        do {
            balanceState = this.uiState;
            value = balanceState.getValue();
        } while (!balanceState.compareAndSet(value, withDetails((InsuranceFormState) value, d -> new InsuranceDetails(d.insurerId, month, d.registrationPlate, d.bonus))));
    }

    /**
     * Changes insurerId and registrationPlate in a single compare-and-set, so no collector sees
     * one updated without the other; month and bonus are kept.
     */
    public final void updateInsurerAndPlate(Long insurerId, String registrationPlate) {
        MutableStateFlow balanceState;
        Object value;
        do {
            balanceState = this.uiState;
            value = balanceState.getValue();
        } while (!balanceState.compareAndSet(value, withDetails((InsuranceFormState) value, d -> new InsuranceDetails(insurerId, d.expirationMonth, registrationPlate, d.bonus))));
    }

    /**
     * Builds a new state rather than changing the old one, because the old object is the value
     * compareAndSet compares against; every field except details is carried over.
     */
    private static InsuranceFormState withDetails(InsuranceFormState state, kotlin.jvm.functions.Function1<InsuranceDetails, InsuranceDetails> change) {
        return new InsuranceFormState(state.step, state.insurers, state.selectedInsurer, state.state, change.invoke(state.details));
    }

    /**
     * Returns at once; the coroutine runs in viewModelScope and is cancelled if the view model is
     * cleared before it finishes.
     */
    public final void load() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InsurerFetchLambda(this, null, 1));
    }

    /** Saves the form's details (plate, insurer, month, bonus) as the vehicle's insurer, then confirms it (InsuranceConfirmedEvent). */
    public final void submitForm() {
        // Uses the same lambda class as load; its third argument, 0 here and 1 in load, picks
        // which job the coroutine runs.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InsurerFetchLambda(this, null, 0));
    }
}
