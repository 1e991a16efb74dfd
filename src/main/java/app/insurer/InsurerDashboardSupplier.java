/*
 * Runs one of three actions for InsurerDashboardActivity chosen by kind, numbered differently from
 * InsuranceListSupplier. Here 0 triggers back navigation and 1 opens the help center with the
 * insurer and insurance topics. Any other kind returns a new ActivityViewModelFactory built with
 * the activity and 5. The two action cases return Unit.
 */
package app.insurer;

import app.callbacks.ActivityViewModelFactory;

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InsurerDashboardSupplier implements Function0 {
    public final InsurerDashboardActivity activity;
    public final int kind;

    public InsurerDashboardSupplier(InsurerDashboardActivity insurerDashboardActivity, int kind) {
        this.kind = kind;
        this.activity = insurerDashboardActivity;
    }

    @Override
    public final Object invoke() {
        InsurerDashboardActivity activity = this.activity;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                int defaultValue = InsurerDashboardActivity.defaultValue;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            case 1: {
                int defaultValue = InsurerDashboardActivity.defaultValue;
                activity.openHelpCenter("INSURER", "INSURANCE");
                return Unit.INSTANCE;
            }
            default: {
                int defaultValue = InsurerDashboardActivity.defaultValue;
                return new ActivityViewModelFactory(activity, 5);
            }
        }
    }
}
