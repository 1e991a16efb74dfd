/*
 * Field-less AttributeBuilder event; response and status pass straight to the superclass.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class ClearEvent extends AttributeBuilder {
    public ClearEvent(Object resp, int status) {
        super(resp, status);
    }
}
