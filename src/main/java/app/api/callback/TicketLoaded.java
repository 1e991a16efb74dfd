package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Success event that ApiCallback6 posts, carrying the request it answers and the code.
 */
public final class TicketLoaded extends AttributeBuilder {
    public TicketLoaded(Object request, int code) {
        super(request, code);
    }
}
