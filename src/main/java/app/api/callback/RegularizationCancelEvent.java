package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Success event that ApiCallback4 posts, carrying the request it answers and the code.
 */
public final class RegularizationCancelEvent extends AttributeBuilder {
    public RegularizationCancelEvent(Object request, int code) {
        super(request, code);
    }
}
