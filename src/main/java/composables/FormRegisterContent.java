/*
 * Stores the arguments of one of two vehicle-form composables so Compose can call them again as a
 * Function2 of Composer and changed flags when the screen recomposes. Kind 0 re-renders
 * FormRegisterEditVehicleModel and any other kind FormRegisterVehicle, each with the stored model,
 * index, change callback and defaults.
 */
package composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import forms.ItemState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormRegisterContent implements Function2 {
    public final ItemState model;
    public final int index;
    public final Function1 onChange;
    public final int changedFlags;
    public final int defaults;
    public final int kind;

    public FormRegisterContent(ItemState itemState, int i, Function1 function1, int changedFlags, int defaults, int kind) {
        this.kind = kind;
        this.model = itemState;
        this.index = i;
        this.onChange = function1;
        this.changedFlags = changedFlags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Int argument is unboxed but not used; the stored changedFlags are passed
                // instead with bit 1 set, the bit that forces the composable to run again rather
                // than skip.
                DialogComponents.FormRegisterEditVehicleModel(this.model, this.index, this.onChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                DialogComponents.FormRegisterVehicle(this.model, this.index, this.onChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
