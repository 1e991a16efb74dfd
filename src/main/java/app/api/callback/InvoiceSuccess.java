/*
 * Success event that passes its payload and count straight to AttributeBuilder, with no fields.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class InvoiceSuccess extends AttributeBuilder {

    public InvoiceSuccess(Object payload, int itemsCount) {
        super(payload, itemsCount);
    }
}
