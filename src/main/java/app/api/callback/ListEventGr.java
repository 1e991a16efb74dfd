/*
 * Stores the given raw List as tickets and passes the TicketsRequest source with 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ListEventGr extends AttributeBuilder {

    public final List tickets;

    public ListEventGr(TicketsRequest ticketsRequest, List list) {
        super(ticketsRequest, 9);
        tickets = list;
    }
}
