/*
 * Pairs a FuelingListRequest with a raw receipts list and hands the request and status 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class ReceiptListEvent extends AttributeBuilder {
    public final List receipts;
    public ReceiptListEvent(FuelingListRequest resp, List list) {
        super(resp, 9);
        this.receipts = list;
    }

}
