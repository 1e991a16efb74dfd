/*
 * Success event that passes its payload and count straight to AttributeBuilder, adding no fields.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class ValidationSuccess extends AttributeBuilder {

    public ValidationSuccess(Object payload, int itemsCount) {
        super(payload, itemsCount);
    }
}
