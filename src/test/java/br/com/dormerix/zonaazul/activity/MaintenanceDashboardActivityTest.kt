/*
 * Two tests build MaintenanceDashboardActivity for a session vehicle with plate ABC1D23, with a
 * timeline answer for that plate. The first checks a timeline row's text and that turning the
 * alerts switch on sends a PUT with alertsEnabled true. The second checks that tapping an entry
 * that has no id opens the parts sheet as "Adicionar revisão" and that saving sends the typed
 * odometer to the timeline PUT. texts flattens a row's text views into one space-joined string.
 */
package br.com.dormerix.zonaazul.activity

import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaintenanceDashboardActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun showsTheVehicleTimelineAndTurnsItsAlertsOn() {
        signIn()
        // The dashboard's request paths use this saved vehicle's plate.
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext<App>(), Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /maintenance/maintenance/timeline/ABC1D23",
            """{"timeline":[{"id":1,"odometer":15000,"date":"2025-01-10T12:00:00Z","items":[{"id":4,"name":"Óleo"},{"id":5,"name":"Filtro de ar"}]}],"alertsEnabled":false}""")
        server.answer("PUT /maintenance/maintenance/ABC1D23", "")
        val screen = Robolectric.buildActivity(MaintenanceDashboardActivity::class.java).setup().get()

        idleUntil { screen.binding.recyclerView.adapter?.itemCount == 1 }
        // Manual layout so the view holder at position 0 exists.
        screen.binding.recyclerView.measure(0, 0); screen.binding.recyclerView.layout(0, 0, 720, 1400)
        val row = screen.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // The date shows as 10/01/2025, the odometer as "15000 km", and the item names are joined
        // with ", ".
        assertEquals("10/01/2025 15000 km Óleo, Filtro de ar", texts(row))

        // The switch starts off because alertsEnabled was false, so one click turns alerts on.
        screen.binding.alertsSwitch.performClick()
        idleUntil { server.calls("PUT /maintenance/maintenance/ABC1D23").isNotEmpty() }
        // The body must be exactly this JSON, with nothing else in it.
        assertEquals("""{"alertsEnabled":true}""", server.calls("PUT /maintenance/maintenance/ABC1D23")[0].body!!.utf8())
    }

    @Test
    fun aTimelineRowWithoutAnIdIsAddedAsAReview() {
        signIn()
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext<App>(), Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        // This entry has neither an id nor an odometer.
        server.answer("GET /maintenance/maintenance/timeline/ABC1D23",
            """{"timeline":[{"date":"2025-07-10T12:00:00Z","items":[{"id":6,"name":"Pneus"}]}],"alertsEnabled":false}""")
        // The add goes to the timeline path, not the alerts path used in the first test.
        server.answer("PUT /maintenance/maintenance/timeline/ABC1D23", "")
        val screen = Robolectric.buildActivity(MaintenanceDashboardActivity::class.java).setup().get()
        idleUntil { screen.binding.recyclerView.adapter?.itemCount == 1 }
        screen.binding.recyclerView.measure(0, 0); screen.binding.recyclerView.layout(0, 0, 720, 1400)

        screen.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sheet = screen.maintenanceSelectPartsBottomSheet
        // The title for an entry without an id is "Adicionar revisão".
        assertEquals("Adicionar revisão", sheet.binding.title.text.toString())
        sheet.binding.odometerInput.setText("20500")
        sheet.binding.saveButton.performClick()
        idleUntil { server.calls("PUT /maintenance/maintenance/timeline/ABC1D23").isNotEmpty() }
        // Checked with contains, so only the odometer field matters here; it is sent as a JSON
        // number, not a string.
        assertTrue(server.calls("PUT /maintenance/maintenance/timeline/ABC1D23")[0].body!!.utf8().contains("\"odometer\":20500"))
    }

    /**
     * Joins the texts of descendant views depth first with single spaces. A leaf that is not a
     * TextView adds an empty part that still brings its separating space, and trim only removes
     * spaces at the two ends.
     */
    private fun texts(view: android.view.View): String = if (view is android.view.ViewGroup)
        (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }.trim() else (view as? android.widget.TextView)?.text?.toString().orEmpty()
}
