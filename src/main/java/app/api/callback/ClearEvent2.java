package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Adds no state, forwarding both arguments to AttributeBuilder unchanged.
 */
public final class ClearEvent2 extends AttributeBuilder {
    public ClearEvent2(Object code, int code2) {
        super(code, code2);
    }
}
