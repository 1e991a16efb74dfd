/*
 * Result event with fixed kind 9, owned by an IdParamsRequest and carrying the BookedTicket paired
 * with it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.booking.BookedTicket;

public final class BookedTicketEvent extends AttributeBuilder {
   public final BookedTicket ticket;

   public BookedTicketEvent(IdParamsRequest request, BookedTicket ticket) {
      super(request, 9);
      this.ticket = ticket;
   }
}
