package app.base;

import io.realm.Realm;

import app.api.callback.PaymentMethodEvent;

/**
 * Realm transaction that copies the event's payment method into the realm passed to execute.
 */
public final class CopyToRealmTransaction implements Realm.Transaction {

    public final PaymentMethodEvent source;

    public CopyToRealmTransaction(PaymentMethodEvent source) {
        this.source = source;
    }

    @Override
    public final void execute(Realm realm) {
        realm.copyToRealm(source.paymentMethod);
    }
}
