/*
 * Holds a TaxDebitOrder and a paid flag for a LabelNumberPair request, passing kind 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;

public final class TaxDebitOrderEvent extends AttributeBuilder {

    public final TaxDebitOrder taxDebitOrder;
    public final boolean paid;

    public TaxDebitOrderEvent(LabelNumberPair requestInfo, TaxDebitOrder taxDebitOrder, boolean paid) {
        super(requestInfo, 9);
        this.taxDebitOrder = taxDebitOrder;
        this.paid = paid;
    }
}
