/*
 * Packs the arguments of one of four composable calls so that the call can be replayed later with
 * a Composer and an int, as in a restart lambda. The type picks the call. Code 0 is
 * FeatureIconLoad with a Painter and a ColorFilter. Code 1 is CheckboxKt.d with a ToggleableState
 * and CheckboxColors. Code 2 is TimePickerKt.q with an AnalogTimePickerState and TimePickerColors.
 * Any other code is FieldDatePicker with two Strings. The fields first and second change type with
 * the code, so each must hold what its case casts it to.
 */
package app.ui;

import androidx.compose.material.CheckboxColors;
import androidx.compose.material.CheckboxKt;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.state.ToggleableState;

import app.model.fields.FieldDateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CheckboxOrTimePickerContent implements Function2 {
    public final int type;
    public final Modifier modifier;
    /**
     * Its type depends on the code: a Painter for 0, a ToggleableState for 1, an
     * AnalogTimePickerState for 2, and a String otherwise.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    /**
     * The caller's changed flags. They are either merged here or forwarded raw, depending on the
     * case.
     */
    public final int changed;

    /**
     * Always sets type 0, so painter and colorFilter land where case 0 expects them.
     */
    public CheckboxOrTimePickerContent(Modifier modifier, Painter painter, boolean flag, ColorFilter colorFilter, int changed) {
        this.type = 0;
        this.modifier = modifier;
        this.first = painter;
        this.flag = flag;
        this.second = colorFilter;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.type) {
            case 0:
                Painter painter = (Painter) this.first;
                ColorFilter colorFilter = (ColorFilter) this.second;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Sets the lowest bit of the saved flags before updateChangedFlags adjusts them.
                // The same step appears in the default case.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DashboardItemComposables.FeatureIconLoad(this.modifier, painter, this.flag, colorFilter, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                // Unlike cases 0 and 3, this case forwards changed and the second argument
                // unchanged as two separate ints and returns the callee's result, not Unit.
                return CheckboxKt.d(this.flag, (ToggleableState) this.first, this.modifier, (CheckboxColors) this.second, this.changed, (Composer) p1, ((Number) p2).intValue());
            case 2:
                return TimePickerKt.q(this.modifier, (AnalogTimePickerState) this.first, (TimePickerColors) this.second, this.flag, this.changed, (Composer) p1, ((Number) p2).intValue());
            default:
                // Both strings come from first and second, so only the general constructor can
                // build this case.
                String str = (String) this.first;
                String str2 = (String) this.second;
                Composer dateComposer = (Composer) p1;
                ((Number) p2).intValue();
                FieldDateKt.FieldDatePicker(this.modifier, str, str2, this.flag, dateComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor. The caller must pair type with values of the types its case casts to.
     */
    public CheckboxOrTimePickerContent(Modifier modifier, Object first, Object second, boolean flag, int changed, int type) {
        this.type = type;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Always sets type 1. The parameter order differs from the other constructors, with the flag
     * coming first.
     */
    public CheckboxOrTimePickerContent(boolean flag, ToggleableState toggleableState, Modifier modifier, CheckboxColors checkboxColors, int changed) {
        this.type = 1;
        this.flag = flag;
        this.first = toggleableState;
        this.modifier = modifier;
        this.second = checkboxColors;
        this.changed = changed;
    }
}
