package core

import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.DashboardVehicle
import io.realm.Realm

/**
 * The home dashboard cards kept in Realm for each vehicle (DashboardsTransaction writes them).
 */
object VehicleManager {

    /** Detached copies of the cards kept for vehicleId (-1 for none), or null when none are kept. */
    @JvmStatic
    fun loadDashboards(vehicleId: Long): List<Dashboard>? {
        val realm = Realm.getDefaultInstance()
        try {
            val entry = realm.where(DashboardVehicle::class.java).equalTo("id", vehicleId).findFirst()
            return entry?.dashboards?.let { realm.copyFromRealm(it) }
        } finally {
            realm.close()
        }
    }
}
