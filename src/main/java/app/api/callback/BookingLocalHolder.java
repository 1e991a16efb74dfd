/*
 * Wraps one BookingLocalBody in a final field; the reference is fixed, but the body is not copied.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.booking.BookingLocalBody;

public final class BookingLocalHolder {

    public final BookingLocalBody body;

    public BookingLocalHolder(BookingLocalBody body) {
        this.body = body;
    }
}
