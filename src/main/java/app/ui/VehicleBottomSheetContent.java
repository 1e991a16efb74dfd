/*
 * Replays the vehicle bottom sheet composable from a Composer and an int. It passes the saved
 * action, both callbacks and the defaults, along with the changed flags merged with their lowest
 * bit set.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VehicleBottomSheetContent implements Function2 {
    public final int type;
    /**
     * Passed to VehicleBottomSheet as its first argument.
     */
    public final Function0 action;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final int changed;
    public final int defaults;

    /**
     * The order of the two callbacks is kept exactly as given when they are forwarded.
     */
    public VehicleBottomSheetContent(Function0 action, Function1 firstCallback, Function1 secondCallback, int changed, int defaults, int type) {
        this.type = type;
        this.action = action;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches make the same call with the same arguments, so the type code does not
        // change what is drawn.
        switch (this.type) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // The incoming int is read but ignored. Only the saved changed value, with its
                // lowest bit set, reaches the callee.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TextComposables.VehicleBottomSheet(this.action, this.firstCallback, this.secondCallback, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Same call as case 0, including the flag handling.
                TextComposables.VehicleBottomSheet(this.action, this.firstCallback, this.secondCallback, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
