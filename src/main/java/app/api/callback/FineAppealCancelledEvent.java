/*
 * Subclass of AttributeBuilder whose constructor passes both of its arguments to super as given.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class FineAppealCancelledEvent extends AttributeBuilder {
    public FineAppealCancelledEvent(Object request, int code) {
        super(request, code);
    }
}
