/*
 * Carries a raw tickets List tagged with a NamedValue; the constructor always passes 9 as the
 * type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class TicketsLoaded extends AttributeBuilder {
    public final List tickets;

    public TicketsLoaded(NamedValue namedValue, List tickets) {
        super(namedValue, 9);
        this.tickets = tickets;
    }
}
