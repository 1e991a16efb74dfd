/*
 * Wraps a click handler and the vehicle it acts on as a no-argument function. A click calls the
 * handler with that vehicle and returns Unit, and a null handler makes the click do nothing.
 */
package app.ui;

import br.com.dormerix.zonaazul.model.Vehicle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickCallbackAction implements Function0 {
    public final int kind;
    public final Function1 onClick;
    public final Vehicle vehicle;

    public ClickCallbackAction(Function1 onClick, Vehicle vehicle, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.vehicle = vehicle;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Vehicle vehicle = this.vehicle;
        Function1 onClick = this.onClick;
        switch (this.kind) {
            case 0:
                // The null check lets the action be built without a handler. Either way, the
                // caller gets Unit back.
                if (onClick != null) {
                    onClick.invoke(vehicle);
                }
                return unit;
            default:
                if (onClick != null) {
                    onClick.invoke(vehicle);
                }
                return unit;
        }
    }
}
