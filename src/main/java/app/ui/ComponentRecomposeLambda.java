/*
 * Replays one of three small composables with a captured modifier, label and selected value,
 * choosing the target by kind on each invoke. Kind 0 draws SelectRadioItem, kind 1 draws
 * FooterCityView, and every other kind, negative ones included, draws VehicleItemType. All three
 * get the captured changed mask with bit 0 set through updateChangedFlags, plus the raw defaults
 * mask.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui3.GenericItemKt;

import city.CityFooterComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComponentRecomposeLambda implements Function2 {
    // Selects which composable is recomposed
    public final int kind;
    public final int changed;
    public final int defaults;
    public final Modifier modifier;
    public final String label;
    public final boolean selected;

    /**
     * General constructor in which the caller picks kind, so any value other than 0 or 1 silently
     * falls to the VehicleItemType branch.
     */
    public ComponentRecomposeLambda(Modifier modifier, String label, boolean selected, int changed, int defaults, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.label = label;
        this.selected = selected;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int defaultFlags;
        switch (this.kind) {
            case 0:
                ((Integer) p1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                defaultFlags = this.defaults;
                // SelectRadioItem takes selected before label, while the other two branches pass
                // label first.
                RadioItemComponents.SelectRadioItem(this.modifier, this.selected, this.label, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            case 1:
                ((Integer) p1).intValue();
                int footerChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                defaultFlags = this.defaults;
                CityFooterComponents.FooterCityView(this.modifier, this.label, this.selected, composer, footerChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) p1).intValue();
                GenericItemKt.VehicleItemType(this.modifier, this.label, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }

    /**
     * Shortcut for the radio item: kind is fixed at 0 and, matching that call, selected comes
     * before label.
     */
    public ComponentRecomposeLambda(Modifier modifier, boolean selected, String label, int changed, int defaults) {
        this.kind = 0;
        this.modifier = modifier;
        this.selected = selected;
        this.label = label;
        this.changed = changed;
        this.defaults = defaults;
    }
}
