/*
 * Wraps one BookingAvailabilityBody in a final field; the reference is stored as given, not
 * copied.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityBody;

public final class BookingAvailabilityBodyEvent {
    public final BookingAvailabilityBody availabilityBody;
    public BookingAvailabilityBodyEvent(BookingAvailabilityBody availabilityBody) {
        this.availabilityBody = availabilityBody;
    }
}
