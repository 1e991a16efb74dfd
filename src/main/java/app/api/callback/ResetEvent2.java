/*
 * AttributeBuilder event with no state beyond the response and status it forwards.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class ResetEvent2 extends AttributeBuilder {
    public ResetEvent2(Object resp, int status) {
        super(resp, status);
    }

}
