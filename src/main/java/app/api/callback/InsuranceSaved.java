package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Success event that ResponseCallback posts, carrying the request it answers and the code.
 */
public final class InsuranceSaved extends AttributeBuilder {
    public InsuranceSaved(Object request, int code) {
        super(request, code);
    }
}
