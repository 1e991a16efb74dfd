package br.com.dormerix.zonaazul.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The electric recharging points: with no location known the server is asked for the points around the default place, and
 * its answer goes to the map, each point a marker (a point whose answer leaves out "enabled" with the plain pin).
 */
@RunWith(RobolectricTestRunner::class)
class ElectricRechargingPointsTest {
    @get:Rule val server = ApiServer()

    @Test
    fun thePointsAroundAreAskedOfTheServer() {
        signIn()
        server.answer("POST /parking/garages", """[{"id":1,"name":"Eletroposto Sé","lat":-23.55,"lng":-46.63}]""")
        // As DashboardLauncher(this, "FIND_ELECTRIC_RECHARGING") starts it.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ElectricRechargingPointsActivity::class.java)
            .putExtra("REFERENCE", "FIND_ELECTRIC_RECHARGING")
        val screen = Robolectric.buildActivity(ElectricRechargingPointsActivity::class.java, intent).setup().get()
        idleUntil { server.calls("POST /parking/garages").isNotEmpty() }
        val body = server.calls("POST /parking/garages").single().body!!.utf8()
        assertTrue(body, body.contains("-23.5503") && body.contains("-46.6339"))
        // The answer goes to the map (no map service here: Google Maps is not served).
        idleUntil { screen.mapLoaded }
        idleUntil { screen.markerHelper.getMarker(screen.searchController.algorithm.items.single()) != null }
    }

    @Test
    fun theListTabListsThePointsAround() {
        signIn()
        server.answer("POST /parking/garages", """[{"id":1,"name":"Eletroposto Sé","lat":-23.55,"lng":-46.63}]""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ElectricRechargingPointsActivity::class.java)
            .putExtra("REFERENCE", "FIND_ELECTRIC_RECHARGING")
        val screen = Robolectric.buildActivity(ElectricRechargingPointsActivity::class.java, intent).setup().get()
        idleUntil { screen.mapLoaded }
        screen.binding.tabLayout.getTabAt(1)!!.select()
        idleUntil { server.calls("POST /parking/garages").size == 2 && !screen.binding.loadingView.isVisibleNow }
        assertEquals(1, screen.listAdapter.itemCount)
    }
}
