/*
 * Keeps a BookingAvailability result beside the BookingAvailabilityBodyEvent it answers; that
 * event and the fixed value 9 go to AttributeBuilder's two-argument constructor.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.booking.BookingAvailability;

public final class BookingAvailabilityResultEvent extends AttributeBuilder {
    public final BookingAvailability availability;
    public BookingAvailabilityResultEvent(BookingAvailabilityBodyEvent obj, BookingAvailability availability) {
        super(obj, 9);
        this.availability = availability;
    }
}
