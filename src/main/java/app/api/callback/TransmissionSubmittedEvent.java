/*
 * AttributeBuilder subclass without fields; only request and kind are stored.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class TransmissionSubmittedEvent extends AttributeBuilder {

    public TransmissionSubmittedEvent(Object requestInfo, int kind) {
        super(requestInfo, kind);
    }
}
