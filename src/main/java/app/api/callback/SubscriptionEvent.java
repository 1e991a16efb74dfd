/*
 * Field-less AttributeBuilder subclass that passes response and status straight through.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class SubscriptionEvent extends AttributeBuilder {
    public SubscriptionEvent(Object resp, int status) {
        super(resp, status);
    }
}
