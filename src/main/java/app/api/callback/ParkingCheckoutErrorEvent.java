package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingCheckoutError;

/**
 * Carries a checkout error with its request holder, and not an ApiResult failure.
 */
public final class ParkingCheckoutErrorEvent extends AttributeBuilder {

    public final ParkingCheckoutError checkoutError;

    /**
     * The source is a ParkingCheckoutHolder, unlike the CheckoutHolder taken by
     * TicketNotFoundEvent.
     */
    public ParkingCheckoutErrorEvent(ParkingCheckoutHolder holder, ParkingCheckoutError checkoutError) {
        super(holder, 9);
        this.checkoutError = checkoutError;
    }
}
