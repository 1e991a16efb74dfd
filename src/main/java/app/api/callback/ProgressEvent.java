/*
 * Adds no fields; it forwards object and int unchanged to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class ProgressEvent extends AttributeBuilder {

    public ProgressEvent(Object object, int value) {
        super(object, value);
    }
}
