/*
 * Carries the returned BookingOrder together with the BookingOrderBodyEvent that asked for it.
 * Super receives that event and the fixed code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.booking.BookingOrder;

public final class BookingOrderUpdatedEvent extends AttributeBuilder {
    public final BookingOrder order;

    public BookingOrderUpdatedEvent(BookingOrderBodyEvent event, BookingOrder order) {
        super(event, 9);
        this.order = order;
    }
}
