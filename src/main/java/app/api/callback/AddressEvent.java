/*
 * Bare AttributeBuilder event that forwards its response object and status unchanged.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class AddressEvent extends AttributeBuilder {
    public AddressEvent(Object resp, int status) {
        super(resp, status);
    }
}
