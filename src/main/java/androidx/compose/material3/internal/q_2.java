/*
 * One Function1 class for five lambdas that each capture three values. invoke casts the captures
 * b, d and c, in that order, and passes them with its own argument last to the static method
 * chosen by the case number a.
 */
package androidx.compose.material3.internal;

import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class q_2 implements Function1 {
    public final int a;
    public final Object b;
    /**
     * Declared before c. The constructor fills b, d and c from obj, obj2 and obj3, with the case
     * number as its third parameter.
     */
    public final Object d;
    public final Object c;

    public q_2(Object obj, Object obj2, int i, Object obj3) {
        this.a = i;
        this.b = obj;
        this.d = obj2;
        this.c = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        // a selects which captured lambda body runs
        switch (this.a) {
            case 0:
                // Cases 0 and 1 take a Placeable.PlacementScope as their argument, together with a
                // MeasureScope, a node and a Placeable captured earlier.
                return DraggableAnchorsNode.b((MeasureScope) this.b, (DraggableAnchorsNode) this.d, (Placeable) this.c, (Placeable.PlacementScope) obj);
            case 1:
                return DraggableAnchorsNodeV2.b((MeasureScope) this.b, (DraggableAnchorsNodeV2) this.d, (Placeable) this.c, (Placeable.PlacementScope) obj);
            case 2:
                // Case 2 receives a DisposableEffectScope along with a captured LifecycleOwner and
                // two callbacks.
                return AccessibilityServiceStateProvider_androidKt.b((LifecycleOwner) this.b, (Function1) this.d, (Function0) this.c, (DisposableEffectScope) obj);
            case 3:
                return BasicTooltipKt.d((String) this.b, (CoroutineScope) this.d, (TooltipState) this.c, (SemanticsPropertyReceiver) obj);
            default:
                // Numbers outside 0 to 3 land here. The Size argument comes in as Object and is
                // cast back before the call.
                return TextFieldImplKt.i((TextFieldLabelPosition) this.b, (State) this.d, (MutableState) this.c, (Size) obj);
        }
    }
}
