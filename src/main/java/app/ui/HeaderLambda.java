/*
 * Re-enters a vehicle header composable during recomposition with a captured modifier, Vehicle,
 * two booleans and flags. Kind 0 calls VehicleSelectItemKt.HeaderVehicle and any other kind calls
 * HeaderVehicleNew, both with identical arguments: the received composer, the captured changed
 * flags with bit 0 set after updateChangedFlags, and the captured flags unchanged. The Integer
 * argument is unboxed but its value is not used.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.model.Vehicle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final Vehicle vehicle;
    public final boolean expanded;
    public final boolean editable;
    public final int changed;
    public final int flags;

    /**
     * The kind comes last, after the changed and flags values, so callers must keep that order.
     */
    public HeaderLambda(Modifier modifier, Vehicle vehicle, boolean z, boolean z2, int i, int i2, int i5) {
        this.kind = i5;
        this.modifier = modifier;
        this.vehicle = vehicle;
        this.expanded = z;
        this.editable = z2;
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
                VehicleSelectItemKt.HeaderVehicle(this.modifier, this.vehicle, this.expanded, this.editable, composer, iUpdateChangedFlags, this.flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                VehicleSelectItemKt.HeaderVehicleNew(this.modifier, this.vehicle, this.expanded, this.editable, composer2, iUpdateChangedFlags2, this.flags);
                return Unit.INSTANCE;
        }
    }
}
