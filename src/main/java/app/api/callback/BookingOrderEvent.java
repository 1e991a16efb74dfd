package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.booking.BookingOrder;

/**
 * The booking order read for a CardIdRequest (kept through super with code 9).
 */
public final class BookingOrderEvent extends AttributeBuilder {
    public final BookingOrder bookingOrder;

    public BookingOrderEvent(CardIdRequest event, BookingOrder bookingOrder) {
        super(event, 9);
        this.bookingOrder = bookingOrder;
    }
}
