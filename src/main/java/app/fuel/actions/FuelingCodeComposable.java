/*
 * Adapts two FuelingCodeActivity screen functions to a Kotlin three-argument lambda, the shape of
 * content that receives padding values along with the composer and flags. Kind 0 forwards to
 * showFuelingScreen and any other kind to showSessionScreen.
 */
package app.fuel.actions;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity;

import kotlin.jvm.functions.Function3;

public final class FuelingCodeComposable implements Function3 {
    // selects which screen invoke() renders
    public final int kind;
    public final FuelingCodeActivity activity;

    public FuelingCodeComposable(FuelingCodeActivity fuelingCodeActivity, int kind) {
        this.kind = kind;
        this.activity = fuelingCodeActivity;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object paddingArg, Object composerArg, Object flagsArg) {
        int kind = this.kind;
        PaddingValues paddingValues = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        // All three arguments are cast before dispatch. The padding must be a PaddingValues and
        // the flags an Integer, or the call throws.
        int intValue = ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                return FuelingCodeActivity.showFuelingScreen(this.activity, paddingValues, composer, intValue);
            default:
                return FuelingCodeActivity.showSessionScreen(this.activity, paddingValues, composer, intValue);
        }
    }
}
