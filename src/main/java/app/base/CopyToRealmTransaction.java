/*
 * Realm transaction that copies one PaymentMethod into the open Realm, taken either from a
 * PaymentMethodEvent or from a restored-method event.
 */
package app.base;

import io.realm.Realm;

import app.api.callback.PaymentMethodEvent;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import events.PaymentMethodRestoredEvent;

public final class CopyToRealmTransaction implements Realm.Transaction {

    /**
     * Only one of source and restoredMethod is set, by whichever constructor ran; execute uses
     * source's method whenever source is non-null.
     */
    public final PaymentMethodEvent source;
    /** The method a restore answered with (PaymentMethodsEditActivity's undo of a removal). */
    public final PaymentMethod restoredMethod;

    public CopyToRealmTransaction(PaymentMethodEvent source) {
        this.source = source;
        this.restoredMethod = null;
    }

    public CopyToRealmTransaction(PaymentMethodRestoredEvent restored) {
        this.source = null;
        this.restoredMethod = restored.paymentMethod;
    }

    @Override
    public final void execute(Realm realm) {
        if (source == null) {
            realm.copyToRealm(restoredMethod);
            return;
        }
        realm.copyToRealm(source.paymentMethod);
    }
}
