/*
 * Immutable wrapper around a BookingAvailabilityBody; BookingCheckoutEvent also uses it as its
 * source.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityBody;

public final class BookingAvailabilityRequest {
    public final BookingAvailabilityBody body;

    public BookingAvailabilityRequest(BookingAvailabilityBody body) {
        this.body = body;
    }
}
