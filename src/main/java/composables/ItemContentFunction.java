/*
 * Captures a float, a callback and a State, and on invoke hands them, with the lazy item scope,
 * composer and int that Compose supplies, to one of two BillingComposables item functions picked
 * by caseIndex.
 */
package composables;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// Shared lazy-item lambda; caseIndex selects which item content receives the captured values.
public final class ItemContentFunction implements Function3 {
    public final int caseIndex;
    public final float value;
    public final Function1 callback;
    public final State state;

    /**
     * The index comes last in the parameter list but selects the branch in invoke and never
     * changes after construction.
     */
    public ItemContentFunction(float f, Function1 function1, State state, int i) {
        this.caseIndex = i;
        this.value = f;
        this.callback = function1;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only 0 reaches valueItem; every other value, including negatives, falls to
        // valueDetailItem.
        switch (this.caseIndex) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                // The third argument is unboxed, so a null there throws NullPointerException
                // before any content runs.
                int intValue = ((Integer) obj3).intValue();
                return BillingComposables.valueItem(this.value, this.callback, this.state, lazyItemScope, composer, intValue);
            default:
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return BillingComposables.valueDetailItem(this.value, this.callback, this.state, lazyItemScope2, composer2, intValue2);
        }
    }
}
