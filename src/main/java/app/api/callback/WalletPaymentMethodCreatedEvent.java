/*
 * Pairs a PaymentMethod with an AmountRecord source, the same type PaymentEventHandler sends to
 * createWalletPaymentMethod; that record and 9 go to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethod;

public final class WalletPaymentMethodCreatedEvent extends AttributeBuilder {

    public final PaymentMethod paymentMethod;

    public WalletPaymentMethodCreatedEvent(AmountRecord amountRecord, PaymentMethod paymentMethod) {
        super(amountRecord, 9);
        this.paymentMethod = paymentMethod;
    }
}
