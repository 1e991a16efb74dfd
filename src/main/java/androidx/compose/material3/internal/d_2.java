/*
 * Dispatches four zero-argument lambda bodies through one Function0 class. The constructor keeps a
 * case number and two captured objects, and invoke passes both captures to the static method that
 * number picks.
 */
package androidx.compose.material3.internal;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.TooltipState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

public final class d_2 implements Function0 {
    public final int a;
    public final Object b;
    public final Object c;

    public d_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final Object invoke() {
        // a selects which captured lambda body runs
        switch (this.a) {
            case 0:
                return AccessibilityServiceStateProvider_androidKt.g((Listener) this.b, (AccessibilityManager) this.c);
            case 1:
                // Case 1 passes c on as a plain Object without a cast, so its type is not checked
                // at this point.
                return AnchoredDraggableState.e((AnchoredDraggableState) this.b, this.c);
            case 2:
                return AnimatedShapeKt.a((gv.n_2) this.b, (RoundedCornerShape) this.c);
            default:
                // Reached for a = 3 and for any number outside 0 to 2.
                return BasicTooltipKt.c((CoroutineScope) this.b, (TooltipState) this.c);
        }
    }
}
