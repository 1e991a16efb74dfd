/*
 * Tests the garages screen reached through DashboardLauncher with FIND_PARKING. The intent the
 * launcher started is fed into a built ParkingGaragesActivity. Then the tab at index 1 is
 * selected, and idleUntil waits for the list to fill from the answer to POST /parking/garages. One
 * test checks that a request carries a distance of 1000.0 and that the row shows the garage name.
 * The other taps the row and waits for the card's space board text, built from the available and
 * total counts.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Application
import android.view.View
import android.widget.TextView
import analytics2.DashboardLauncher
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ParkingGaragesActivityTest {
    @get:Rule val server = ApiServer()

    /** The garages (the dashboard's FIND_PARKING): the list tab asks for the garages around and lists them by name. */
    @Test
    fun theListTabListsTheGaragesAround() {
        signIn()
        server.answer("POST /parking/garages", """[{"id":"31","name":"Garagem Paulista","address":"Av. Paulista, 900","lat":-23.56,"lng":-46.65,"enabled":true}]""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The launcher starts its intent on the application context. The test takes that intent
        // off the application's shadow and builds the activity itself.
        DashboardLauncher(app, "FIND_PARKING").launch(0)
        val activity = Robolectric.buildActivity(ParkingGaragesActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // The tab at index 1 is the list. The garages request is awaited through the list's row
        // count, not through a fixed wait.
        activity.binding.tabLayout.getTabAt(1)!!.select()
        idleUntil { activity.binding.listView.childCount == 1 }
        assertEquals(View.VISIBLE, activity.binding.listView.visibility)
        val list = server.calls("POST /parking/garages").map { it.body!!.utf8() }
        // The request bodies go into the failure message, so a missing distance shows what was
        // sent. Any one body containing 1000.0 passes.
        assertTrue(list.toString(), list.any { "\"distance\":1000.0" in it })
        assertEquals("Garagem Paulista", activity.binding.listView.getChildAt(0).findViewById<TextView>(R.id.label)!!.text.toString())
    }

    /** A garage tapped in the list shows its card, which asks for the garage's space board and shows its free spaces. */
    @Test
    fun aTappedGarageShowsItsSpaceBoard() {
        signIn()
        server.answer("POST /parking/garages", """[{"id":"31","name":"Garagem Paulista","address":"Av. Paulista, 900","lat":-23.56,"lng":-46.65,"enabled":true}]""")
        server.answer("GET /parking/garages/phone", """{"id":"31","name":"Garagem Paulista","parkingSpaceBoard":{"available":12,"total":40}}""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        DashboardLauncher(app, "FIND_PARKING").launch(0)
        val activity = Robolectric.buildActivity(ParkingGaragesActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        activity.binding.tabLayout.getTabAt(1)!!.select()
        idleUntil { activity.binding.listView.childCount == 1 }

        ComposeScreen.click(activity, "Garagem Paulista")
        // The board answer's available 12 and total 40 must come out as "12 de 40 vagas livres".
        idleUntil { activity.binding.board.text.toString() == "12 de 40 vagas livres" }
        assertEquals(View.VISIBLE, activity.binding.cardContainer.visibility)
        // The phone query parameter carries the garage id 31.
        assertEquals("31", server.calls("GET /parking/garages/phone").first().url.queryParameter("phone"))
    }
}
