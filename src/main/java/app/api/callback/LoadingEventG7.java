package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Adds nothing of its own; both arguments go to the superclass unchanged.
 */
public final class LoadingEventG7 extends AttributeBuilder {

    public LoadingEventG7(Object object, int value) {
        super(object, value);
    }
}
