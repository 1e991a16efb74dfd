/*
 * Carries a BookedTicket tagged with a ChargeIdHolder; the constructor always passes 9 to
 * AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.booking.BookedTicket;

public final class BookedTicketSelected extends AttributeBuilder {
    public final BookedTicket ticket;

    public BookedTicketSelected(ChargeIdHolder chargeIdHolder, BookedTicket bookedTicket) {
        super(chargeIdHolder, 9);
        this.ticket = bookedTicket;
    }
}
