/*
 * Captures the error code, title, message and action text together with the error activity, so
 * Compose can render them through a two-argument lambda. Kind 0 forwards them to themedContent and
 * any other kind to scaffoldContent. The captured strings are fixed when the lambda is built, so
 * new text needs a new instance.
 */
package app.fuel.actions;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.fuel.FuelingErrorActivity;

import kotlin.jvm.functions.Function2;

public final class FuelingErrorComposable implements Function2 {
    // selects which content invoke() renders
    public final int kind;
    public final String code;
    public final FuelingErrorActivity activity;
    public final String action;
    public final String message;
    public final String title;

    /**
     * Parameters arrive as code, activity, title, message, action, kind, which differs from the
     * field order. Both content calls pass them in this constructor order.
     */
    public FuelingErrorComposable(String code, FuelingErrorActivity fuelingErrorActivity, String title, String message, String action, int kind) {
        this.kind = kind;
        this.code = code;
        this.activity = fuelingErrorActivity;
        this.title = title;
        this.message = message;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                return FuelingErrorActivity.themedContent(this.code, this.activity, this.title, this.message, this.action, composer, intValue);
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) flagsArg).intValue();
                return FuelingErrorActivity.scaffoldContent(this.code, this.activity, this.title, this.message, this.action, composer2, intValue2);
        }
    }
}
