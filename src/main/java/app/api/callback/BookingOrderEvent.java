package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.booking.BookingOrder;

/**
 * Keeps the BookingEvent through super with code 9, alongside the bookingOrder.
 */
public final class BookingOrderEvent extends AttributeBuilder {
    public final BookingOrder bookingOrder;

    public BookingOrderEvent(BookingEvent event, BookingOrder bookingOrder) {
        super(event, 9);
        this.bookingOrder = bookingOrder;
    }
}
