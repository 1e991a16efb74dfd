/*
 * On each invoke, supplies InsurerSavedActivity's ViewModelStore when kind is 0, or its default
 * ViewModel creation extras for any other kind.
 */
package app.insurer;

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity;

import kotlin.jvm.functions.Function0;

public final class InsurerSavedStoreSupplier implements Function0 {
    public final int kind;
    public final InsurerSavedActivity activity;

    public InsurerSavedStoreSupplier(InsurerSavedActivity insurerSavedActivity, int kind) {
        this.kind = kind;
        this.activity = insurerSavedActivity;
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
