/*
 * Yields a boxed Color between a start and an end color, blended by a fraction derived from the
 * captured progress.
 */
package app.ui;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.jvm.functions.Function0;

public final class LerpColorProvider implements Function0 {

    public final long startColor;

    public final long endColor;

    public final float progress;

    public LerpColorProvider(long j, long j2, float f) {
        this.startColor = j;
        this.endColor = j2;
        this.progress = f;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Progress is divided by 0.4 before it is passed along with the bounds 0 and 1; for
        // example, a progress of 0.2 gives 0.5.
        float fraction = ((Number) kotlin.ranges.a_2.f(this.progress / 0.4f, new yu.a_2(0.0f, 1.0f))).floatValue();
        return Color.box_impl(ColorKt.lerp_jxsXWHM(this.startColor, this.endColor, fraction));
    }
}
