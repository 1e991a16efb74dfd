/*
 * Event with no fields of its own; the caller chooses source and event number.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class PlainEvent extends AttributeBuilder {
    public PlainEvent(Object source, int event) {
        super(source, event);
    }
}
