package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Success event that ApiCallback posts, carrying the request it answers and the code.
 */
public final class ChargebackSuccessEvent extends AttributeBuilder {
    public ChargebackSuccessEvent(Object request, int code) {
        super(request, code);
    }
}
