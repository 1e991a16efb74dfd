/*
 * Adds no fields; it forwards the given object and int unchanged to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class LoadingEventH4 extends AttributeBuilder {

    public LoadingEventH4(Object object, int value) {
        super(object, value);
    }
}
