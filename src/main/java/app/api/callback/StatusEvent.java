/*
 * AttributeBuilder event with no fields; its constructor just forwards response and status.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class StatusEvent extends AttributeBuilder {
    public StatusEvent(Object resp, int status) {
        super(resp, status);
    }
}
