package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Carries only request info and kind, both passed to AttributeBuilder unchanged.
 */
public final class EmptyEventA extends AttributeBuilder {

    public EmptyEventA(Object requestInfo, int kind) {
        super(requestInfo, kind);
    }
}
