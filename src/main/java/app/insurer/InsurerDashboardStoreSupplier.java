/*
 * On each invoke, supplies InsurerDashboardActivity's ViewModelStore when kind is 0, and its
 * default ViewModel creation extras for any other kind, reading both from the activity afresh.
 */
package app.insurer;

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity;

import kotlin.jvm.functions.Function0;

public final class InsurerDashboardStoreSupplier implements Function0 {
    public final int kind;
    public final InsurerDashboardActivity activity;

    public InsurerDashboardStoreSupplier(InsurerDashboardActivity insurerDashboardActivity, int kind) {
        this.kind = kind;
        this.activity = insurerDashboardActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
