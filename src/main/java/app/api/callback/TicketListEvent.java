/*
 * Carries a raw ticket list, stored in the items field, back to its TicketRequest source.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class TicketListEvent extends AttributeBuilder {
    public final List items;

    public TicketListEvent(TicketRequest source, List tickets) {
        super(source, 9);
        this.items = tickets;
    }
}
