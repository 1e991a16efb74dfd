/*
 * Carries a ParkingCheckoutError like ParkingCheckoutErrorEvent does, but its source is a
 * CheckoutHolder; that holder and 9 go to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingCheckoutError;

public final class TicketNotFoundEvent extends AttributeBuilder {

    public final ParkingCheckoutError checkoutError;

    public TicketNotFoundEvent(CheckoutHolder holder, ParkingCheckoutError checkoutError) {
        super(holder, 9);
        this.checkoutError = checkoutError;
    }
}
