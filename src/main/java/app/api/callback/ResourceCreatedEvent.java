package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Success event that ApiCallback3 posts, carrying the request it answers and the code.
 */
public final class ResourceCreatedEvent extends AttributeBuilder {
    public ResourceCreatedEvent(Object request, int code) {
        super(request, code);
    }
}
