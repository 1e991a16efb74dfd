/*
 * Re-runs one of four single-action composables when Compose invokes this object with a Composer
 * and boxed int flags. The variant picks the target composable. The captured action and defaults
 * are forwarded as they are, while changed is rebuilt through updateChangedFlags. Every path
 * returns Unit.INSTANCE.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.booking.compose.BookingUserComposables;

/** Recomposition callback for the bottom sheets and screens taking a single action, chosen by {@code variant}. */
public final class BottomSheetLambda
implements Function2 {
    /**
     * This is the only data the target composable receives, and the same instance is passed on
     * every invocation.
     */
    public final Function0 action;
    public final int changed;
    public final int defaults;
    public final int variant;

    public BottomSheetLambda(int changed, int defaults, int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Case 0 has an empty body, so it leaves the switch and runs the code after it. Any
        // variant other than 0, 1 or 2, for example 3 or -1, takes the default branch to
        // BookingUserNoResultScreen.
        switch (this.variant) {
            default: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                // OR-ing 1 sets bit 0 of the captured changed mask, the bit Compose reads as a
                // forced recomposition, before updateChangedFlags adjusts the mask for the child
                // call. The composable gets flags built from the captured changed value, not the
                // flags passed into invoke.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BookingUserComposables.BookingUserNoResultScreen(this.action, composer, updatedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FuelScreens.FuelingConnectionBottomSheet(this.action, composer, updatedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FuelScreens.FuelingHelpBottomSheet(this.action, composer, updatedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Reached only for variant 0, because every other value returns from inside the switch.
        Composer composer = (Composer)composerArg;
        ((Integer)flagsArg).intValue();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 action = this.action;
        FuelScreens.FuelingUnavailableBottomSheet(action, composer, updatedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
