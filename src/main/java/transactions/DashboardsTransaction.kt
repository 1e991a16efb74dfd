package transactions

import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.DashboardVehicle
import io.realm.Realm
import io.realm.RealmList

/**
 * Keeps the home cards that just arrived for a vehicle (-1: none selected), replacing the ones kept
 * before; SessionManager2.loadDashboards and MainPlusActivity read them back.
 */
class DashboardsTransaction(
    private val realm: Realm,
    private val vehicleId: Long,
    private val dashboards: List<Dashboard>?
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val list = RealmList<Dashboard>()
        dashboards?.let { list.addAll(it) }
        realm.copyToRealmOrUpdate(DashboardVehicle(vehicleId, list))
    }
}
