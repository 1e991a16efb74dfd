/*
 * Adapts a captured Function0 and Vehicle into a three-argument lazy-item content lambda. When
 * Compose invokes it with a LazyItemScope, a Composer and boxed int flags, the variant picks one
 * of seven item builders. That builder receives the action, the vehicle and those three values,
 * and its return value is returned directly. The receiver is always cast to LazyItemScope, so
 * every variant must be installed where Compose supplies that scope.
 */
package app.compose;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.Vehicle;

import app.effects.ItemCardContent;
import app.debits.DebitsScreens;
import debits.TaxCheckoutComposables;
import regularization.RegularizationComposables;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** Item content callback that passes the captured action and vehicle to the composable chosen by {@code variant}. */
public final class VehicleItemLambda
implements Function3 {
    /**
     * Passed first to every builder, ahead of the vehicle.
     */
    public final Function0 action;
    /**
     * The same Vehicle goes to every builder. Nothing here reads or checks it, so a null reaches
     * the builder as null.
     */
    public final Vehicle vehicle;
    public final int variant;

    public VehicleItemLambda(Function0 action, Vehicle vehicle, int variant) {
        this.variant = variant;
        this.action = action;
        this.vehicle = vehicle;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        // Variant 0 has an empty case and drops to FuelScreens.vehicleItem after the switch.
        // Variants 1 to 5 have their own branches, and any other value, such as 6 or -1, runs the
        // default branch to RegularizationComposables.vehicleDetailItem.
        switch (this.variant) {
            default: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Function0 action = this.action;
                Vehicle vehicle = this.vehicle;
                return RegularizationComposables.vehicleDetailItem(action, vehicle, lazyItemScope, composer, flags);
            }
            case 5: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Function0 action = this.action;
                Vehicle vehicle = this.vehicle;
                return RegularizationComposables.vehicleItem(action, vehicle, lazyItemScope, composer, flags);
            }
            case 4: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                // Unboxing the flags before casting the Composer only changes which exception
                // appears first when both arguments are bad; the call that follows is the same as
                // in the other branches.
                int flags = (Integer)flagsArg;
                Composer composer = (Composer)composerArg;
                Function0 action = this.action;
                Vehicle vehicle = this.vehicle;
                return TaxCheckoutComposables.vehicleItem(action, vehicle, lazyItemScope, composer, flags);
            }
            case 3: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Function0 action = this.action;
                Vehicle vehicle = this.vehicle;
                // Variants 3 and 2 both go to DebitsScreens, choosing vehicleDetailItem or
                // vehicleItem. In the same way, the default branch and variant 5 split
                // RegularizationComposables between vehicleDetailItem and vehicleItem.
                return DebitsScreens.vehicleDetailItem(action, vehicle, lazyItemScope, composer, flags);
            }
            case 2: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                int flags = (Integer)flagsArg;
                Composer composer = (Composer)composerArg;
                Function0 action = this.action;
                Vehicle vehicle = this.vehicle;
                return DebitsScreens.vehicleItem(action, vehicle, lazyItemScope, composer, flags);
            }
            case 1: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Function0 action = this.action;
                Vehicle vehicle = this.vehicle;
                // Variant 1 sends the action and vehicle to ItemCardContent.vehicleItem with the
                // same argument order as every other branch.
                return ItemCardContent.vehicleItem(action, vehicle, lazyItemScope, composer, flags);
            }
            case 0: 
        }
        // Reached only for variant 0, because every other value returns from inside the switch.
        LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
        Composer composer = (Composer)composerArg;
        int flags = (Integer)flagsArg;
        Function0 action = this.action;
        Vehicle vehicle = this.vehicle;
        return FuelScreens.vehicleItem(action, vehicle, lazyItemScope, composer, flags);
    }
}
