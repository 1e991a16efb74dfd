/*
 * Wraps one BookingOrderBody in a final field, storing the reference as given.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.booking.BookingOrderBody;

public final class BookingOrderBodyEvent {
    public final BookingOrderBody orderBody;
    public BookingOrderBodyEvent(BookingOrderBody orderBody) {
        this.orderBody = orderBody;
    }
}
