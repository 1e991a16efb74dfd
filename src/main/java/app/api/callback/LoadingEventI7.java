package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Adds nothing of its own; both arguments go to the superclass unchanged.
 */
public final class LoadingEventI7 extends AttributeBuilder {

    public LoadingEventI7(Object object, int value) {
        super(object, value);
    }
}
