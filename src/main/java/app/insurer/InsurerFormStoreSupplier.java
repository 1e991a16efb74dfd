/*
 * On each invoke, supplies InsurerFormActivity's ViewModelStore when kind is 0, or its default
 * ViewModel creation extras for any other kind.
 */
package app.insurer;

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity;

import kotlin.jvm.functions.Function0;

public final class InsurerFormStoreSupplier implements Function0 {
    public final int kind;
    public final InsurerFormActivity activity;

    public InsurerFormStoreSupplier(InsurerFormActivity insurerFormActivity, int kind) {
        this.kind = kind;
        this.activity = insurerFormActivity;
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
