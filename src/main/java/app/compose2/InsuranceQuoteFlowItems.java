/*
 * Adapts a single captured insurance quote into one of several composable content lambdas, picking
 * the target by the variant number given at construction. Variant 0 renders inside a lazy list
 * item scope and the others inside a flow row scope. Each passes the quote, scope, composer and
 * change flags straight through and returns the target's result.
 */
package app.compose2;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.form.InsuranceQuote;

import kotlin.jvm.functions.Function3;

import app.coroutine.InsuranceQuoteFlowContentA;
import app.coroutine.InsuranceQuoteFlowContentB;
import app.coroutine.InsuranceQuoteFlowContentC;

public final class InsuranceQuoteFlowItems implements Function3 {
    public final InsuranceQuote quote;
    // Selects which quote content this instance renders.
    public final int variant;

    public InsuranceQuoteFlowItems(InsuranceQuote insuranceQuote, int variant) {
        this.variant = variant;
        this.quote = insuranceQuote;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        // Cast to Integer rather than Number, so the flags must arrive as a boxed Integer.
        int intValue = ((Integer) changedObj).intValue();
        InsuranceQuote insuranceQuote = this.quote;
        switch (this.variant) {
            case 0: {
                LazyItemScope scope = (LazyItemScope) scopeObj;
                Composer composer = (Composer) composerObj;
                return DetailsContent.quoteDetailsItem(insuranceQuote, scope, composer, intValue);
            }
            case 1: {
                FlowRowScope scope = (FlowRowScope) scopeObj;
                Composer composer = (Composer) composerObj;
                return InsuranceQuoteFlowContentA.primaryRowContent(insuranceQuote, scope, composer, intValue);
            }
            case 2: {
                FlowRowScope scope = (FlowRowScope) scopeObj;
                Composer composer = (Composer) composerObj;
                return InsuranceQuoteFlowContentA.secondaryRowContent(insuranceQuote, scope, composer, intValue);
            }
            case 3: {
                FlowRowScope scope = (FlowRowScope) scopeObj;
                Composer composer = (Composer) composerObj;
                return InsuranceQuoteFlowContentB.rowContent(insuranceQuote, scope, composer, intValue);
            }
            // Any variant outside 0 to 3, negatives included, lands here.
            default: {
                FlowRowScope scope = (FlowRowScope) scopeObj;
                Composer composer = (Composer) composerObj;
                return InsuranceQuoteFlowContentC.rowContent(insuranceQuote, scope, composer, intValue);
            }
        }
    }
}
