/*
 * AttributeBuilder event with no fields that forwards response and status.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class UserEvent3 extends AttributeBuilder {
    public UserEvent3(Object resp, int status) {
        super(resp, status);
    }
}
