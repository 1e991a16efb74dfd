/*
 * Adds no fields; it forwards the given object and int unchanged to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class LoadingEventG5 extends AttributeBuilder {

    public LoadingEventG5(Object object, int value) {
        super(object, value);
    }
}
