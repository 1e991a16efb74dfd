/*
 * Replays a dashboard composable from a Composer and an int, with the modifier, Dashboard,
 * callback and flags saved at construction. Type 0 draws it through DashboardComposeTag, and any
 * other type draws it through DashboardComposeItem.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.model.Dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DashboardContent implements Function2 {
    public final int type;
    public final Modifier modifier;
    public final Dashboard dashboard;
    public final Function1 callback;
    public final int changed;
    /**
     * Passed through unchanged to the callee's defaults parameter.
     */
    public final int defaults;

    public DashboardContent(Modifier modifier, Dashboard dashboard, Function1 callback, int changed, int defaults, int type) {
        this.type = type;
        this.modifier = modifier;
        this.dashboard = dashboard;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only 0 selects the tag form. Every other code, including a negative one, draws the item
        // form.
        switch (this.type) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Sets the lowest bit of the saved changed flags and adjusts them with
                // updateChangedFlags. The incoming int is unboxed but does not affect the flags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DashboardItemComposables.DashboardComposeTag(this.modifier, this.dashboard, this.callback, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Identical arguments to the tag case. Only the callee differs.
                DashboardItemComposables.DashboardComposeItem(this.modifier, this.dashboard, this.callback, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
