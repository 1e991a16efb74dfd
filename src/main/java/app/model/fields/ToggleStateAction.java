/*
 * No-argument action bound to an address field. Variant 0 only notifies the field of an
 * interaction; any other value sends "state" to the field's optional action callback.
 */
package app.model.fields;

import app.support.ScreenLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0 {
    public final int variant;
    public final AddressField owner;

    public ToggleStateAction(AddressField addressField, int i) {
        this.variant = i;
        this.owner = addressField;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.owner.onInteraction();
                return Unit.INSTANCE;
            default:
                ScreenLambda screenLambda = this.owner.onFieldAction;
                if (screenLambda != null) {
                    // This path does not call onInteraction, and a missing callback returns null
                    // rather than Unit.
                    return (Unit) screenLambda.invoke("state");
                }
                return null;
        }
    }
}
