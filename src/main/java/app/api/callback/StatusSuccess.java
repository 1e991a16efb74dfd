/*
 * Success event that passes its payload and count straight to AttributeBuilder, adding nothing.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class StatusSuccess extends AttributeBuilder {

    public StatusSuccess(Object payload, int itemsCount) {
        super(payload, itemsCount);
    }
}
