/*
 * No-argument action bound to a card. Variant 0 notifies the card of an interaction; any other
 * value runs the card's optional onAction callback instead.
 */
package app.model.fields;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {
    public final int variant;
    public final CardContent owner;

    public ResetAction(CardContent cardContent, int i) {
        this.variant = i;
        this.owner = cardContent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.owner.onInteraction();
                return Unit.INSTANCE;
            default:
                Function0 function0 = this.owner.onAction;
                if (function0 != null) {
                    // The callback's result is cast to Unit, and a null onAction yields null
                    // rather than Unit.
                    return (Unit) function0.invoke();
                }
                return null;
        }
    }
}
