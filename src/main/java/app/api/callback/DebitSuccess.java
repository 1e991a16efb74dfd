/*
 * Success event that passes its payload and count straight to AttributeBuilder, adding no fields.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class DebitSuccess extends AttributeBuilder {

    public DebitSuccess(Object payload, int itemsCount) {
        super(payload, itemsCount);
    }
}
