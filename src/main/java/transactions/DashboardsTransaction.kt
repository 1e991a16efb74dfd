package transactions

import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.DashboardVehicle
import io.realm.Realm
import io.realm.RealmList

/**
 * Keeps the home dashboard cards loaded for a vehicle (-1 for none) in Realm, replacing the ones
 * kept before for it, so the home can show them offline (VehicleManager.loadDashboards).
 */
class DashboardsTransaction(
    private val realm: Realm,
    private val vehicleId: Long,
    private val dashboards: List<Dashboard?>?
) : Realm.Transaction {

    override fun execute(transaction: Realm) {
        val cards = RealmList<Dashboard>()
        dashboards?.forEach { card -> if (card != null) cards.add(transaction.copyToRealmOrUpdate(card)) }
        transaction.copyToRealmOrUpdate(DashboardVehicle(vehicleId, cards))
    }
}
