package events;

import app.builder.AttributeBuilder;

/**
 * The tax order of a TaxOrderCancelRequest was cancelled (code 9).
 */
public final class TaxOrderCancelEvent extends AttributeBuilder {

    public TaxOrderCancelEvent(TaxOrderCancelRequest request) {
        super(request, 9);
    }
}
