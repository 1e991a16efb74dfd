/*
 * Adds nothing to AttributeBuilder: obj and count pass straight through unchanged.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class InsuranceQuoteDeletedEvent extends AttributeBuilder {
    public InsuranceQuoteDeletedEvent(Object obj, int count) {
        super(obj, count);
    }
}
