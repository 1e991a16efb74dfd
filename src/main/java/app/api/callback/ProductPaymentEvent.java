/*
 * Carries a product and payment type result back to its TripleHolder source; the constructor
 * passes that holder and the fixed value 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ProductAndPaymentTypeResult;

public final class ProductPaymentEvent extends AttributeBuilder {
    public final ProductAndPaymentTypeResult productPayment;

    public ProductPaymentEvent(TripleHolder source, ProductAndPaymentTypeResult productPayment) {
        super(source, 9);
        this.productPayment = productPayment;
    }
}
