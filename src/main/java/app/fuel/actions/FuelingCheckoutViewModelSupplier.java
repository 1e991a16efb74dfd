/*
 * Supplies either the checkout activity's ViewModelStore or its default creation extras through a
 * Kotlin Function0. View model lookup can therefore read them from the activity when it calls the
 * function, not when the supplier is built.
 */
package app.fuel.actions;

import androidx.lifecycle.ViewModelStore;

import br.com.dormerix.zonaazul.activity.fuel.FuelingCheckoutActivity;

import kotlin.jvm.functions.Function0;

public final class FuelingCheckoutViewModelSupplier implements Function0 {
    // 0: view model store; otherwise default creation extras
    public final int kind;
    public final FuelingCheckoutActivity activity;

    public FuelingCheckoutViewModelSupplier(FuelingCheckoutActivity fuelingCheckoutActivity, int kind) {
        this.kind = kind;
        this.activity = fuelingCheckoutActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // This is read on each invoke, so it reflects the activity's store at that moment.
                ViewModelStore viewModelStore = this.activity.getViewModelStore();
                return viewModelStore;
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
