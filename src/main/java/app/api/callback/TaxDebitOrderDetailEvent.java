/*
 * Holds a TaxDebitOrder for a TaxOrderHolder request, passing the request and kind 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;

public final class TaxDebitOrderDetailEvent extends AttributeBuilder {

    public final TaxDebitOrder taxDebitOrder;

    public TaxDebitOrderDetailEvent(TaxOrderHolder requestInfo, TaxDebitOrder taxDebitOrder) {
        super(requestInfo, 9);
        this.taxDebitOrder = taxDebitOrder;
    }
}
