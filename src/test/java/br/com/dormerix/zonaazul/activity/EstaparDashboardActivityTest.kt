/*
 * Checks the parking dashboard. Its entries are loaded from the server for the current vehicle's
 * plate. They are reloaded when another vehicle is picked in the bottom sheet. Clicking an entry's
 * row opens the screen that matches the entry's id. The vehicle saved with SessionManager2 before
 * the screen is built supplies the plate for the first request.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.booking.BookingDashboardActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EstaparDashboardActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theDashboardLoadsForTheCarAndReloadsForTheOnePickedInTheSheet() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // Saved before the screen is built so that the first dashboard request carries this plate.
        SessionManager2.saveVehicle(app, Vehicle("CAR", 10L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /parking/estapar/dashboard", """[{"title":"Pagar ticket"}]""")
        val activity = Robolectric.buildActivity(EstaparDashboardActivity::class.java,
            Intent(app, EstaparDashboardActivity::class.java)).setup().get()
        // Waiting for the single item ensures the first request has completed before the sheet's
        // pick starts a second one.
        idleUntil { activity.adapter?.items?.size == 1 }
        // Calls the sheet's listener directly, as a pick in the sheet would.
        activity.selectVehicleBottomSheet.eventListener!!.onVehicleSelected(Vehicle("CAR", 11L, "XYZ9A87", "VW", "3", "Gol", "4"))
        idleUntil { server.calls("GET /parking/estapar/dashboard").size == 2 }
        // The registrationPlate query parameter of each request, in order: the saved car first,
        // then the picked one.
        assertEquals(listOf("ABC1D23", "XYZ9A87"), server.calls("GET /parking/estapar/dashboard").map { it.url.queryParameter("registrationPlate") })
    }

    @Test
    fun eachEntryShowsItsTitleAndOpensItsScreen() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /parking/estapar/dashboard", """[{"id":"ESTAPAR_BOOKING","title":"Reservar vaga"},{"id":"ESTAPAR_MONTHLY_PARKING","title":"Mensalista"}]""")
        val activity = Robolectric.buildActivity(EstaparDashboardActivity::class.java,
            Intent(app, EstaparDashboardActivity::class.java)).setup().get()
        val list = activity.binding.recyclerView
        // Rows exist only after the answer is bound, so two children means both entries are laid
        // out.
        idleUntil { list.childCount == 2 }
        val row = list.getChildAt(0)
        assertEquals("Reservar vaga", row.findViewById<TextView>(R.id.label)!!.text.toString())
        row.performClick()
        // The first entry's id leads to the booking dashboard.
        assertEquals(BookingDashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
