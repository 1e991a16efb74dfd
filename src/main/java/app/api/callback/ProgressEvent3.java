package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Adds no fields; the request and the caller-chosen code go straight to AttributeBuilder.
 */
public final class ProgressEvent3 extends AttributeBuilder {
    public ProgressEvent3(Object request, int code) {
        super(request, code);
    }
}
