/*
 * Holds a BookingLocal for a BookingLocalHolder request, passing kind 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.booking.BookingLocal;

public final class BookingLocalEvent extends AttributeBuilder {

    public final BookingLocal bookingLocal;

    public BookingLocalEvent(BookingLocalHolder requestInfo, BookingLocal bookingLocal) {
        super(requestInfo, 9);
        this.bookingLocal = bookingLocal;
    }
}
