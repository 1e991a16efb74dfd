/*
 * Event with no fields of its own; the caller chooses source and event number.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class EmptyEvent3 extends AttributeBuilder {
    public EmptyEvent3(Object source, int event) {
        super(source, event);
    }
}
