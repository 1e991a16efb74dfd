/*
 * Adapts the valet request activity's composable entry points to a two-argument Compose lambda
 * that takes a Composer and boxed flags. `screen` picks which activity method to render into.
 * Value 0 renders the scaffold, value 1 the app root, and any other value the toolbar content.
 */
package app.base;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.EstaparPayRequestVehicleValetActivity;

import kotlin.jvm.functions.Function2;

public final class EstaparPayComposeLambda implements Function2 {

    public final int screen;
    public final EstaparPayRequestVehicleValetActivity activity;

    public EstaparPayComposeLambda(EstaparPayRequestVehicleValetActivity activity, int screen) {
        this.screen = screen;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The arguments are cast up front, so a wrong caller type fails before any branch runs.
        // Unboxing a null `second` would throw a `NullPointerException`.
        int screen = this.screen;
        Composer composer = (Composer) first;
        int flags = (Integer) second;
        switch (screen) {
            case 0:
                return EstaparPayRequestVehicleValetActivity.composeScaffold(this.activity, composer, flags);
            case 1:
                return EstaparPayRequestVehicleValetActivity.composeAppRoot(this.activity, composer, flags);
            default:
                return EstaparPayRequestVehicleValetActivity.composeToolbarContent(this.activity, composer, flags);
        }
    }
}
