/*
 * Adapts a staggered-grid item slot (scope, composer, changed mask) to one of two BonusComponents
 * content functions, chosen by variant and fed the captured index, state and callback.
 */
package app.ui.lambda;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ItemContentLambda implements Function3 {
    public final int variant;
    public final int index;
    public final MutableState state;
    public final Function1 callback;

    /**
     * index comes before variant here although the fields list variant first, so swapping the two
     * ints at a call site still compiles but shows the wrong item or content.
     */
    public ItemContentLambda(int index, int variant, MutableState state, Function1 callback) {
        this.variant = variant;
        this.index = index;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        LazyStaggeredGridItemScope lazyStaggeredGridItemScope = (LazyStaggeredGridItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        switch (i) {
            case 0:
                return BonusComponents.bonusItemContent(this.index, this.state, this.callback, lazyStaggeredGridItemScope, composer, intValue);
            default:
                return BonusComponents.staggeredItemContent(this.index, this.state, this.callback, lazyStaggeredGridItemScope, composer, intValue);
        }
    }
}
