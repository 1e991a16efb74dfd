/*
 * Event pairing a HistoryReceipt with the ReferenceWithAmount it was built from; that source and 9
 * go to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.HistoryReceipt;

public final class HistoryReceiptEvent extends AttributeBuilder {

    public final HistoryReceipt receipt;

    public HistoryReceiptEvent(ReferenceWithAmount referenceWithAmount, HistoryReceipt receipt) {
        super(referenceWithAmount, 9);
        this.receipt = receipt;
    }
}
