/*
 * Drives FuelDashboardActivity for a signed-in user with one vehicle, against a three-entry fuel
 * menu answer. Compose frames are paused before setup and then advanced by runUntil until the list
 * holds all three entries. The test checks that the request carried the vehicle's plate, lays the
 * list out by hand so its rows exist, and then clicks the second and third rows to check which
 * activity each one starts.
 */
package br.com.dormerix.zonaazul.activity

import androidx.recyclerview.widget.RecyclerView
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlGasStationListActivity
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import br.com.dormerix.zonaazul.activity.fuel.FuelingHomeActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FuelDashboardActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * The fuel dashboard lists the server's fuel menu for the user's vehicle; the stations entry opens the station list,
     * "Pagar no posto" the fueling home.
     */
    @Test
    fun listsTheFuelMenuAndOpensTheStations() {
        // The session gets a single vehicle; its plate ABC1D23 is what the dashboard request must
        // send, as checked below.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        server.answer("GET /fuel/fuel/dashboard", """[{"id":"control","title":"Controle de abastecimento"},{"id":"store-locator","title":"Postos"},
            {"id":"shellbox","title":"Pagar no posto"}]""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(FuelDashboardActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.menu_recycler_view)!!

        // Waits until the adapter holds the three entries of the answer rather than asserting
        // straight after setup.
        ComposeScreen.runUntil { list.adapter!!.itemCount == 3 }
        // single also fails if the dashboard was requested more than once.
        assertEquals("ABC1D23", server.calls("GET /fuel/fuel/dashboard").single().url.queryParameter("registrationPlate"))
        // RecyclerView creates no child views until it is measured and laid out, so without this
        // getChildAt would return null; the 1080x1920 area fits all three rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Child 1 is the second entry of the answer, "Postos", which must open the station list.
        list.getChildAt(1).performClick()
        assertEquals(FuelControlGasStationListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Child 2 is "Pagar no posto", which must open the fueling home.
        list.getChildAt(2).performClick()
        assertEquals(FuelingHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
