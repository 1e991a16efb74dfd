/*
 * Caller supplies tag and type; the PurchaseToCancel result field is mutable and stays null until
 * assigned after construction.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PurchaseToCancel;

public final class PurchaseCancelRequested extends AttributeBuilder {

    public PurchaseCancelRequested(Object tag, int type) {
        super(tag, type);
    }

    public PurchaseToCancel result;
}
