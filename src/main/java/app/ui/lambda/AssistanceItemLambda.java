/*
 * Adapts a single HiredAssistance to the three-argument item callback of a lazy list. It forwards
 * the item scope, the composer and the unboxed int to one of two FilterContent item builders.
 */
package app.ui.lambda;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistance;

import kotlin.jvm.functions.Function3;

public final class AssistanceItemLambda implements Function3 {
    public final int kind;
    public final HiredAssistance assistance;

    public AssistanceItemLambda(HiredAssistance assistance, int kind) {
        this.kind = kind;
        this.assistance = assistance;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2, Object obj3) {
        LazyItemScope $this$items = (LazyItemScope) obj1;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // Kind 0 selects the plain item. Every other kind, including negatives, selects the detail
        // item, and the builder's result is returned as is.
        switch (this.kind) {
            case 0:
                return FilterContent.assistanceItem(this.assistance, $this$items, composer, intValue);
            default:
                return FilterContent.assistanceDetailItem(this.assistance, $this$items, composer, intValue);
        }
    }
}
