/*
 * Event pairing a Fueling with its PaymentIdHolder source, which goes to AttributeBuilder with 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Fueling;

public final class FuelingEvent extends AttributeBuilder {

    public final Fueling fueling;

    public FuelingEvent(PaymentIdHolder paymentIdHolder, Fueling fueling) {
        super(paymentIdHolder, 9);
        this.fueling = fueling;
    }
}
