/*
 * Adapts one FAQ configuration into a three-argument Kotlin function that a lazy list can call for
 * each item. invoke casts its arguments to a LazyItemScope, a Composer and an Integer. It then
 * passes them, with the stored config, to one of six item or header builders, chosen by the
 * variant fixed at construction.
 */
package app.effects;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.carequity.CarEquityFaqScreenKt;

import app.consortium.ConsortiumFaqScreenKt;

import br.com.dormerix.zonaazul.model.FaqConfig;

import kotlin.jvm.functions.Function3;

public final class FaqItemRenderer implements Function3 {
    /**
     * Selects the builder: 0 to 4 each pick a fixed one, and any other value, negatives included,
     * falls to the car-equity header.
     */
    public final int variant;
    public final FaqConfig config;

    public FaqItemRenderer(FaqConfig faqConfig, int i) {
        this.variant = i;
        this.config = faqConfig;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        FaqConfig faqConfig = this.config;
        switch (i) {
            case 0:
                // A null third argument throws NullPointerException on unboxing, and a non-Integer
                // one throws ClassCastException, before any builder runs.
                return ItemCardContent.faqItem(faqConfig, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return ItemCardContent.faqSectionItem(faqConfig, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return ConsortiumFaqScreenKt.consortiumFaqItem(faqConfig, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return ConsortiumFaqScreenKt.consortiumFaqHeader(faqConfig, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return CarEquityFaqScreenKt.carEquityFaqItem(faqConfig, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return CarEquityFaqScreenKt.carEquityFaqHeader(faqConfig, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
