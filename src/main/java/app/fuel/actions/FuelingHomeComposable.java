/*
 * Adapts FuelingHomeActivity's scaffold and toolbar functions to a Kotlin two-argument lambda.
 * Kind 0 forwards to scaffoldContent and any other kind to toolbarContent.
 */
package app.fuel.actions;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.fuel.FuelingHomeActivity;

import kotlin.jvm.functions.Function2;

public final class FuelingHomeComposable implements Function2 {
    // selects which content invoke() renders
    public final int kind;
    public final FuelingHomeActivity activity;

    public FuelingHomeComposable(FuelingHomeActivity fuelingHomeActivity, int kind) {
        this.kind = kind;
        this.activity = fuelingHomeActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        // The flags argument is unboxed before the switch, so a non-Integer fails before any
        // content is chosen.
        int intValue = ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                return FuelingHomeActivity.scaffoldContent(this.activity, composer, intValue);
            default:
                return FuelingHomeActivity.toolbarContent(this.activity, composer, intValue);
        }
    }
}
