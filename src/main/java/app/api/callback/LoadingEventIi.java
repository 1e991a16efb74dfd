/*
 * Adds no fields; it forwards the given object and int unchanged to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class LoadingEventIi extends AttributeBuilder {

    public LoadingEventIi(Object object, int value) {
        super(object, value);
    }
}
