/*
 * Adds no fields; it forwards the object and the caller's int, not a fixed 9, to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class FineAppealItemRemovedEvent extends AttributeBuilder {

    public FineAppealItemRemovedEvent(Object object, int value) {
        super(object, value);
    }
}
