/*
 * Carries a loaded BookedTicket tagged with its CancellationRequest; the constructor always passes
 * 9 to AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.booking.BookedTicket;

public final class BookedTicketLoaded extends AttributeBuilder {
    public final BookedTicket ticket;

    public BookedTicketLoaded(CancellationRequest cancellationRequest, BookedTicket bookedTicket) {
        super(cancellationRequest, 9);
        this.ticket = bookedTicket;
    }
}
