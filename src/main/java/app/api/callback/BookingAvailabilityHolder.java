/*
 * Immutable wrapper holding one BookingAvailabilityBody reference, set once in the constructor and
 * kept as passed, null included.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityBody;

public final class BookingAvailabilityHolder{
	public final BookingAvailabilityBody bookingAvailabilityBody;

	public BookingAvailabilityHolder(final BookingAvailabilityBody bookingAvailabilityBody){
		this.bookingAvailabilityBody = bookingAvailabilityBody;
	}
}
