/*
 * Captures the arguments of a TextComposables.HighlightText call so Compose can replay it with a
 * fresh Composer; invoke ignores its second argument and always returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HighlightTextLambda implements Function2 {
    public final Modifier $modifier;
    public final int $$default;
    public final float fontSize;
    /**
     * $color and $textAlign stay in their unboxed long and int forms and are passed through
     * unchanged.
     */
    public final long $color;
    public final int $textAlign;
    public final int $maxLines;
    public final int $$changed;
    public final String text;

    public HighlightTextLambda(Modifier modifier, String text, int maxLines, long color, float fontSize, int textAlign, int changed, int defaults) {
        this.$modifier = modifier;
        this.text = text;
        this.$maxLines = maxLines;
        this.$color = color;
        this.fontSize = fontSize;
        this.$textAlign = textAlign;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 of the captured change mask is set through updateChangedFlags; the default mask
        // goes through untouched.
        TextComposables.HighlightText_5nBWxgI(this.$modifier, this.text, this.$maxLines, this.$color, this.fontSize, this.$textAlign, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
