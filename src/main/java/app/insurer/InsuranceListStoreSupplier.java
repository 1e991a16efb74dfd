/*
 * On each invoke, supplies InsuranceListActivity's ViewModelStore when kind is 0, or its default
 * ViewModel creation extras for any other kind, reading either from the activity afresh.
 */
package app.insurer;

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity;

import kotlin.jvm.functions.Function0;

public final class InsuranceListStoreSupplier implements Function0 {
    public final int kind;
    public final InsuranceListActivity activity;

    public InsuranceListStoreSupplier(InsuranceListActivity insuranceListActivity, int kind) {
        this.kind = kind;
        this.activity = insuranceListActivity;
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
