/*
 * Event with no fields of its own; the caller chooses source and event number.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class RetryEvent extends AttributeBuilder {
    public RetryEvent(Object source, int event) {
        super(source, event);
    }
}
