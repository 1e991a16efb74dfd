/*
 * Captures every argument of one VehicleSelectItem call. When Compose invokes it with a Composer
 * and an int, it calls that item again with the same values, a freshly derived changed word and
 * the captured defaults word. The int argument is unboxed but never used.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.model.Vehicle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VehicleSelectItemLambda implements Function2 {

    public final Modifier modifier;

    public final Vehicle vehicle;

    public final boolean selected;

    /**
     * Receives a Vehicle, as the constructor's parameter type shows.
     */
    public final Function1 onSelect;

    public final long color;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final int changed;

    public final int defaults;

    public VehicleSelectItemLambda(Modifier modifier, Vehicle vehicle, boolean z, Function1<? super Vehicle, Unit> function1, long j, boolean z2, boolean z3, int i, int i2) {
        this.modifier = modifier;
        this.vehicle = vehicle;
        this.selected = z;
        this.onSelect = function1;
        this.color = j;
        this.firstFlag = z2;
        this.secondFlag = z3;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the forced-recomposition bit on the captured word before normalizing it, while
        // defaults goes through untouched.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        Vehicle vehicle = this.vehicle;
        boolean selected = this.selected;
        Function1 onSelect = this.onSelect;
        long color = this.color;
        boolean firstFlag = this.firstFlag;
        boolean secondFlag = this.secondFlag;
        // Arguments go out in the constructor's order, with the composer and the two flag words
        // appended at the end.
        VehicleSelectItemKt.VehicleSelectItem_3f6hBDE(modifier, vehicle, selected, onSelect, color, firstFlag, secondFlag, composer2, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
