/*
 * AttributeBuilder event with no fields of its own; it forwards response and status.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class CancelEvent extends AttributeBuilder {
    public CancelEvent(Object resp, int status) {
        super(resp, status);
    }
}
