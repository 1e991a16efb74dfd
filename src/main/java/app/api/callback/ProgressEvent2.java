/*
 * Stateless AttributeBuilder subclass; its constructor only forwards response and status.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class ProgressEvent2 extends AttributeBuilder {
    public ProgressEvent2(Object resp, int status) {
        super(resp, status);
    }
}
