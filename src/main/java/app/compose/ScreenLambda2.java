/*
 * Calls one of two composables again with the same five captured arguments and flag words; only
 * the Composer is supplied at call time. Kind 0 selects FuelingErrorScreen and any other value
 * selects SlideConfirmView. Both take their parameters in the same order, and the call returns
 * Unit.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.TextComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda2 implements Function2 {
    public final int kind;
    /**
     * Each invoke ORs in the lowest bit and passes the result through updateChangedFlags. The
     * stored value itself never changes, so repeated calls start from the same bits.
     */
    public final int changedBits;
    /**
     * Handed on unchanged on every call.
     */
    public final int defaultBits;
    public final Modifier modifier;
    public final Function0 onClick;
    public final String message;
    public final String subtitle;
    public final String title;

    public ScreenLambda2(Modifier modifier, String title, String subtitle, String message, Function0 onClick, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is ignored; only p1 is used, cast to the Composer. Example: with changedBits 6, the
        // value given to updateChangedFlags is 6 | 1 = 7.
        switch (this.kind) {
            case 0:
                CodeInputScreen.FuelingErrorScreen(this.modifier, this.title, this.subtitle, this.message, this.onClick, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);
                return Unit.INSTANCE;
            default:
                TextComposables.SlideConfirmView(this.modifier, this.title, this.subtitle, this.message, this.onClick, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);
                return Unit.INSTANCE;
        }
    }
}
