/*
 * Carries a booking availability answer back to the BookingAvailabilityHolder that asked, passing
 * that holder and the fixed value 9 to AttributeBuilder; both result fields are final and set
 * once.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.booking.BookingAvailability;

public final class BookingAvailabilityEvent extends AttributeBuilder {
    public final BookingAvailability availability;
    /** True when the server answered 204: the discount asked for has expired. */
    public final boolean discountExpired;

    public BookingAvailabilityEvent(BookingAvailabilityHolder source, BookingAvailability availability, boolean discountExpired) {
        super(source, 9);
        this.availability = availability;
        this.discountExpired = discountExpired;
    }
}
