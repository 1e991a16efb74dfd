/*
 * AttributeBuilder subclass without fields; response and status go to the superclass untouched.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class RefreshEvent2 extends AttributeBuilder {
    public RefreshEvent2(Object resp, int status) {
        super(resp, status);
    }
}
