/*
 * Stores the arguments of ToolBarKt's circular loading indicator so Compose can call it again with
 * a new Composer; the second invoke argument is unused and Unit is always returned.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadingCircularLambda implements Function2 {
    /**
     * Unlike $backgroundColor, this color is kept as a boxed Color object and forwarded as it is.
     */
    public final Color $color;
    public final long $backgroundColor;
    public final float $strokeWidth;
    public final float $size;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$default;

    public LoadingCircularLambda(Modifier modifier, float strokeWidth, float size, long backgroundColor, Color color, int changed, int defaults) {
        this.$modifier = modifier;
        this.$strokeWidth = strokeWidth;
        this.$size = size;
        this.$backgroundColor = backgroundColor;
        this.$color = color;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // updateChangedFlags receives the change mask with bit 0 set; the defaults mask is passed
        // unchanged.
        ToolBarKt.LoadingCircularCompose_YUVhjnc(this.$modifier, this.$strokeWidth, this.$size, this.$backgroundColor, this.$color, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
