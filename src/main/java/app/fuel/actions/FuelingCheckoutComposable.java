/*
 * Wraps two FuelingCheckoutActivity render functions as a Kotlin two-argument lambda for Compose.
 * Kind 0 forwards to toolbarContent and any other kind to rootContent.
 */
package app.fuel.actions;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.fuel.FuelingCheckoutActivity;

import kotlin.jvm.functions.Function2;

public final class FuelingCheckoutComposable implements Function2 {
    // selects which content invoke() renders
    public final int kind;
    public final FuelingCheckoutActivity activity;

    public FuelingCheckoutComposable(FuelingCheckoutActivity fuelingCheckoutActivity, int kind) {
        this.kind = kind;
        this.activity = fuelingCheckoutActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        // Both arguments are cast unchecked, so a wrong type fails with ClassCastException. The
        // unboxed int is passed unchanged to the chosen function.
        int intValue = ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                return FuelingCheckoutActivity.toolbarContent(this.activity, composer, intValue);
            default:
                return FuelingCheckoutActivity.rootContent(this.activity, composer, intValue);
        }
    }
}
