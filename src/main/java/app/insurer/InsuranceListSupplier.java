/*
 * Runs one of three actions for InsuranceListActivity, picked by the kind fixed at construction.
 * Kind 0 returns a new ActivityViewModelFactory built with the activity and 4. Kind 1 triggers the
 * back-press dispatcher. Any other kind opens the help center with the insurer and insurance
 * topics. Only kind 0 yields a useful result, and the other two return Unit.
 */
package app.insurer;

import app.callbacks.ActivityViewModelFactory;

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InsuranceListSupplier implements Function0 {
    public final InsuranceListActivity activity;
    public final int kind;

    public InsuranceListSupplier(InsuranceListActivity insuranceListActivity, int kind) {
        this.kind = kind;
        this.activity = insuranceListActivity;
    }

    @Override
    public final Object invoke() {
        InsuranceListActivity activity = this.activity;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                int defaultValue = InsuranceListActivity.defaultValue;
                return new ActivityViewModelFactory(activity, 4);
            }
            case 1: {
                int defaultValue = InsuranceListActivity.defaultValue;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            default: {
                int defaultValue = InsuranceListActivity.defaultValue;
                activity.openHelpCenter("INSURER", "INSURANCE");
                return Unit.INSTANCE;
            }
        }
    }
}
