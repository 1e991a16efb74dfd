/*
 * Adapts FuelDashboardActivity content functions to a Kotlin two-argument lambda that Compose can
 * call. Kind 0 forwards to scaffoldContent and any other kind to toolbarContent.
 */
package app.fuel.actions;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.FuelDashboardActivity;

import kotlin.jvm.functions.Function2;

public final class FuelDashboardComposable implements Function2 {
    // selects which content invoke() renders
    public final int kind;
    public final FuelDashboardActivity activity;

    public FuelDashboardComposable(FuelDashboardActivity fuelDashboardActivity, int kind) {
        this.kind = kind;
        this.activity = fuelDashboardActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        // The second argument arrives boxed and must be an Integer, or the cast throws. Its value
        // is passed on unchanged.
        int intValue = ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                return FuelDashboardActivity.scaffoldContent(this.activity, composer, intValue);
            default:
                return FuelDashboardActivity.toolbarContent(this.activity, composer, intValue);
        }
    }
}
