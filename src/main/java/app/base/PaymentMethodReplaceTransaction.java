/*
 * Realm transaction that deletes every stored payment method matching the new one on type, last
 * digits and expiration month and year, then writes the new one with copyToRealmOrUpdate.
 */
package app.base;

import br.com.dormerix.zonaazul.model.PaymentMethod;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Iterator;

public final class PaymentMethodReplaceTransaction implements Realm.Transaction {
    public final PaymentMethod paymentMethod;
    public final RealmResults results;

    public PaymentMethodReplaceTransaction(RealmResults realmResults, PaymentMethod paymentMethod) {
        this.results = realmResults;
        this.paymentMethod = paymentMethod;
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        RealmResults realmResults = this.results;
        PaymentMethod paymentMethod = this.paymentMethod;
        Iterator it = realmResults.iterator();
        // Drop stored cards matching the new one before saving it
        while (it.hasNext()) {
            PaymentMethod paymentMethod2 = (PaymentMethod) it.next();
            // All four fields must be equal for a match. A stored card that differs in any one of
            // them, for example the same last digits but a different expiry year, is kept. Because
            // equals is called on the stored values, a null in a stored field throws
            // NullPointerException.
            if (paymentMethod2.getType().equals(paymentMethod.getType()) && paymentMethod2.getLastDigits().equals(paymentMethod.getLastDigits()) && paymentMethod2.getExpirationMonth().equals(paymentMethod.getExpirationMonth()) && paymentMethod2.getExpirationYear().equals(paymentMethod.getExpirationYear())) {
                paymentMethod2.deleteFromRealm();
            }
        }
        // Runs inside the same transaction as the deletions, so the deletions and the write commit
        // together.
        realm.copyToRealmOrUpdate(paymentMethod);
    }
}
