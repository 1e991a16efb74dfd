package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

/**
 * Success event that ApiCallback5 posts: the request it answers, under code 9, and what the server sent.
 */
public final class TicketsListLoaded extends AttributeBuilder {
    public final List tickets;

    public TicketsListLoaded(Object request, List tickets) {
        super(request, 9);
        this.tickets = tickets;
    }
}
