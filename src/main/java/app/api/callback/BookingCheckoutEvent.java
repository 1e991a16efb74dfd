/*
 * Carries a BookingCheckout back to the BookingAvailabilityRequest that produced it, passing that
 * request and the fixed value 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.booking.BookingCheckout;

public final class BookingCheckoutEvent extends AttributeBuilder {
    public final BookingCheckout checkout;

    public BookingCheckoutEvent(BookingAvailabilityRequest source, BookingCheckout checkout) {
        super(source, 9);
        this.checkout = checkout;
    }
}
