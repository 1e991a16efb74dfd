/*
 * Adapts an InsurerQuoteDirectDebitActivity to a Function2 over a Composer and a boxed int. It
 * calls renderContent when switchId is 0 and renderSecondaryContent otherwise.
 */
package app.compose2;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteDirectDebitActivity;

import kotlin.jvm.functions.Function2;

// Content lambdas of the direct debit screen, chosen by switchId.
public final class InsurerQuoteDirectDebitContent implements Function2 {
    public final InsurerQuoteDirectDebitActivity activity;
    public final int switchId;

    public InsurerQuoteDirectDebitContent(InsurerQuoteDirectDebitActivity activity, int switchId) {
        this.switchId = switchId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int switchId = this.switchId;
        switch (switchId) {
            case 0:
                // p2 is unboxed with intValue, so a null second argument throws
                // NullPointerException here.
                return InsurerQuoteDirectDebitActivity.renderContent(activity, (Composer) p1, ((Integer) p2).intValue());
            default:
                // Every non-zero switchId, negatives included, reaches this branch.
                return InsurerQuoteDirectDebitActivity.renderSecondaryContent(activity, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
