/*
 * Wraps one BookingLocalBody in a final field that only the constructor sets.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.booking.BookingLocalBody;

public final class BookingLocalHolder2 {
    public final BookingLocalBody bookingBody;
    public BookingLocalHolder2(BookingLocalBody body) { this.bookingBody = body; }
}
