/*
 * Captures one color and, on invocation, passes it to one of three content functions along with
 * the scope, the Composer and the int it receives. The scope is cast to AnimatedVisibilityScope
 * for variant 0 and to RowScope otherwise, so the scope the caller supplies must match the
 * variant.
 */
package app.ui;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import composables.DialogComponents;

import kotlin.jvm.functions.Function3;

public final class RowScopeLambda implements Function3 {

    /* Selects which composable is invoked. */
    public final int variant;

    public final long color;

    /**
     * The variant is the second argument, and any value other than 0 or 1 reaches
     * secondaryRowContent.
     */
    public RowScopeLambda(long j, int i) {
        this.variant = i;
        this.color = j;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return ToolBarKt.animatedVisibilityContent(this.color, (AnimatedVisibilityScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return DialogComponents.rowContent(this.color, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return DialogComponents.secondaryRowContent(this.color, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
