package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Success of a request whose answer carries nothing: only the request is kept, under code 9.
 */
public final class RequestResultEvent extends AttributeBuilder {
    public RequestResultEvent(Object request) {
        super(request, 9);
    }
}
