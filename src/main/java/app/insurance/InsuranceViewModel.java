package app.insurance;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.SavedStateHandle;

import app.dispatch2.TaskHandler;
import app.flow.BalanceState;
import app.flow.EventChannel;
import app.flow.FlowUtils;
import app.flow.ReadOnlyEventFlowWrapper;
import app.flow.ReadOnlyStateFlowWrapper;
import app.sets.MapFactory;

import coroutines.CoroutineLauncher;

import fueling.FuelingStateIdle;

import java.util.HashMap;

import kotlin.Pair;

/**
 * Holds the insurance form state across the steps, starting at InsuranceStep.Insurer with empty
 * details.
 */
public final class InsuranceViewModel extends ViewModel {
    public final TaskHandler repository;
    public final BalanceState uiState;
    public final ReadOnlyStateFlowWrapper uiStateFlow;
    public final EventChannel events;
    public final ReadOnlyEventFlowWrapper eventFlow;

    public InsuranceViewModel(TaskHandler taskHandler, SavedStateHandle savedStateHandle) {
        this.repository = taskHandler;
        this.uiState = FlowUtils.createState(new InsuranceFormState(InsuranceStep.Insurer, null, null, FuelingStateIdle.INSTANCE, new InsuranceDetails(null, null, null, null)));
        this.uiStateFlow = new ReadOnlyStateFlowWrapper(this.uiState);
        this.events = FlowUtils.createEventChannel(7, null);
        this.eventFlow = new ReadOnlyEventFlowWrapper(this.events);
    }

    /**
     * Keys are fixed, and null fields are passed through as null values.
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
        return MapFactory.hashMapOf(pairs);
    }

    public final void setBonus(Integer bonus) {
        BalanceState balanceState;
        Object value;
        // Compare-and-set loop: if another update replaced the state between the read and the
        // write, the copy is rebuilt from the newer value, so no concurrent update is lost.
        do {
            balanceState = this.uiState;
            value = balanceState.getValue();
        } while (!balanceState.compareAndSet(value, InsuranceFormState.copy((InsuranceFormState) value, null, null, null, InsuranceDetails.copy(((InsuranceFormState) value).details, null, null, null, bonus, 7), 31)));
    }

    public final void setExpirationMonth(Integer month) {
        BalanceState balanceState;
        Object value;
        // Same retry loop as setBonus.
        do {
            balanceState = this.uiState;
            value = balanceState.getValue();
        } while (!balanceState.compareAndSet(value, InsuranceFormState.copy((InsuranceFormState) value, null, null, null, InsuranceDetails.copy(((InsuranceFormState) value).details, null, month, null, null, 13), 31)));
    }

    public final void updateInsurerAndPlate(Long insurerId, String registrationPlate) {
        BalanceState balanceState;
        Object value;
        // Same retry loop as setBonus, setting both values in one atomic update.
        do {
            balanceState = this.uiState;
            value = balanceState.getValue();
        } while (!balanceState.compareAndSet(value, InsuranceFormState.copy((InsuranceFormState) value, null, null, null, InsuranceDetails.copy(((InsuranceFormState) value).details, insurerId, null, registrationPlate, null, 10), 31)));
    }

    /**
     * Runs in the ViewModel's scope, so the work is cancelled when the ViewModel is cleared.
     */
    public final void load() {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, null, new InsurerFetchLambda(this, null, 1), 3);
    }
}
