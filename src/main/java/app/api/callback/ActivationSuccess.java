/*
 * Success event that ApiCallback5 type 25 posts after status 200, passing its payload and 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class ActivationSuccess extends AttributeBuilder {

    public ActivationSuccess(Object payload, int itemsCount) {
        super(payload, itemsCount);
    }
}
