/*
 * Pairs a TextEventC request with a raw payments list; the status given to AttributeBuilder is
 * always 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class PaymentListEvent extends AttributeBuilder {
    public final List payments;
    public PaymentListEvent(TextEventC resp, List list) {
        super(resp, 9);
        this.payments = list;
    }
}
