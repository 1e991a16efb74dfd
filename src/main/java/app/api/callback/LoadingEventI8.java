package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Adds nothing of its own; both arguments go to the superclass unchanged.
 */
public final class LoadingEventI8 extends AttributeBuilder {

    public LoadingEventI8(Object object, int value) {
        super(object, value);
    }
}
