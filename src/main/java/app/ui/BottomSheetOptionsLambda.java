/*
 * Re-enters one of four option-list bottom sheets during recomposition, with a title, a list of
 * options and a selection callback captured at construction. The kind field routes invoke: 0 to
 * BottomSheetComponents.BottomSheetOptions, 1 to the vehicle version sheet, 2 to the vehicle type
 * sheet and any other value to the vehicle state sheet, the last three in BottomSheets. Every
 * branch passes the received composer, the captured changed flags with bit 0 set after
 * updateChangedFlags, and the captured flags unchanged.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import composables.BottomSheets;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BottomSheetOptionsLambda implements Function2 {
    public final String title;
    public final Function1 onSelect;
    public final List options;
    public final int changed;
    public final int flags;
    public final int kind;

    /**
     * Takes the target kind as its last argument; the other constructor fixes kind 2 instead.
     */
    public BottomSheetOptionsLambda(String str, List list, Function1 function1, int i, int i2, int i5) {
        this.kind = i5;
        this.title = str;
        this.options = list;
        this.onSelect = function1;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BottomSheetComponents.BottomSheetOptions(this.title, this.options, this.onSelect, composer, iUpdateChangedFlags, this.flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BottomSheets.BottomSheetSelectVehicleVersion(this.title, this.options, this.onSelect, composer2, iUpdateChangedFlags2, this.flags);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The vehicle type sheet takes the options list before the title, the reverse of
                // the other three branches.
                BottomSheets.BottomSheetVehicleType(this.options, this.title, this.onSelect, composer3, iUpdateChangedFlags3, this.flags);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BottomSheets.BottomSheetSelectVehicleState(this.title, this.options, this.onSelect, composer4, iUpdateChangedFlags4, this.flags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Used for the vehicle type sheet, taking arguments in that sheet's list-then-title order and
     * setting kind 2 without a selector argument.
     */
    public BottomSheetOptionsLambda(List list, String str, Function1 function1, int i, int i2) {
        this.kind = 2;
        this.options = list;
        this.title = str;
        this.onSelect = function1;
        this.changed = i;
        this.flags = i2;
    }
}
