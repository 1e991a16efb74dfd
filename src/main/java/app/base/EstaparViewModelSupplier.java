/*
 * Lazy supplier of view-model plumbing for EstaparPayRequestVehicleValetActivity. Action 0 yields
 * the default factory, 1 the ViewModelStore, and any other value the default creation extras. Each
 * call queries the activity when invoked rather than caching a result.
 */
package app.base;

import br.com.dormerix.zonaazul.activity.EstaparPayRequestVehicleValetActivity;

import kotlin.jvm.functions.Function0;

public final class EstaparViewModelSupplier implements Function0 {
    public final int action;
    public final EstaparPayRequestVehicleValetActivity activity;

    public EstaparViewModelSupplier(EstaparPayRequestVehicleValetActivity estaparPayRequestVehicleValetActivity, int i) {
        this.action = i;
        this.activity = estaparPayRequestVehicleValetActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
