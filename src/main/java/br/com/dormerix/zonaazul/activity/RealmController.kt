package br.com.dormerix.zonaazul.activity

import br.com.dormerix.zonaazul.model.Vehicle
import io.realm.Realm

/**
 * The screens' writes to the local database, inside the transaction the caller has open on the
 * default Realm (WelcomeActivity clears a trade-in vehicle's authorization there).
 */
class RealmController private constructor() {

    /** Keeps [vehicle], replacing the stored one with its id. */
    fun setVehicles(vehicle: Vehicle) {
        Realm.getDefaultInstance().use { it.copyToRealmOrUpdate(vehicle) }
    }

    companion object {
        private val INSTANCE = RealmController()

        @JvmStatic
        fun instance(): RealmController = INSTANCE
    }
}
