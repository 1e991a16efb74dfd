/*
 * Realm transaction that deletes the given payment method from its realm. Realm runs execute
 * inside a write transaction, which deleteFromRealm requires.
 */
package app.base;

import br.com.dormerix.zonaazul.model.PaymentMethod;

import io.realm.Realm;

public final class DeletePaymentMethodTransaction implements Realm.Transaction {
    public final PaymentMethod paymentMethod;

    public DeletePaymentMethodTransaction(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void execute(Realm realm) {
        this.paymentMethod.deleteFromRealm();
    }
}
