/*
 * A Realm transaction that finds the first Activation whose id field equals activationId. It sets
 * that activation's status to PENDING when pending is true and to ACTIVATED otherwise. If no row
 * matches, nothing is changed.
 */
package app.api.callback

import br.com.dormerix.zonaazul.model.Activation
import io.realm.Realm

internal class SetActivationStatusTransaction internal constructor(
    private val activationId: Long,
    private val pending: Boolean,
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val activation: Activation? = realm
            .where(Activation::class.java)
            .equalTo("id", activationId)
            .findFirst()
        if (activation != null) {
            activation.status = if (pending) {
                "PENDING"
            } else {
                "ACTIVATED"
            }
        }
    }
}
