/*
 * Tests the year list for a model, opened with the signed-in user's selected vehicle in
 * VEHICLE_EXTRA. The screen sends the vehicle's modelId, heads the list with brand and model, and
 * lists the returned years below them. Tapping a year opens VehicleModelVersionActivity with that
 * year's versions. Row counts include the header row, so two years give three rows and one year
 * gives two.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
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
class VehicleModelYearActivityTest {
    @get:Rule val server = ApiServer()

    /** A model's years, as the model search opens them for the user's car: the list's header names the model. */
    @Test
    fun theYearsAreHeadedByTheModel() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","brand":"Fiat","brandId":"b-1","model":"Argo","modelId":"m-5"}]""")
        server.answer("POST /car-valuation/brand-models", """{"model":{"brand":"Fiat","model":"Argo"},"years":[{"year":2021},{"year":2020}]}""")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // After signIn, the selected vehicle is the one given in fields, with modelId m-5.
        val intent = Intent(app, VehicleModelYearActivity::class.java).putExtra("VEHICLE_EXTRA", SessionManager2.getSelectedVehicle(app))
        val activity = Robolectric.buildActivity(VehicleModelYearActivity::class.java, intent).setup().get()
        // One header plus two years gives three rows.
        idleUntil { activity.binding.recyclerView.childCount == 3 }

        assertTrue(server.calls("POST /car-valuation/brand-models").single().body!!.utf8().contains("m-5"))
        // Row 0 is the header: brand and model joined by a space.
        assertEquals("Fiat Argo", activity.binding.recyclerView.getChildAt(0).findViewById<TextView>(R.id.label)!!.text.toString())
    }

    /** A year chosen opens its versions, listed under the model. */
    @Test
    fun aChosenYearListsItsVersions() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","brand":"Fiat","brandId":"b-1","model":"Argo","modelId":"m-5"}]""")
        server.answer("POST /car-valuation/brand-models", """{"model":{"brand":"Fiat","model":"Argo"},"years":[{"year":2022,"versions":[{"id":"v-1","name":"Argo 1.0 Drive","version":"1.0 Drive"}]}]}""")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, VehicleModelYearActivity::class.java).putExtra("VEHICLE_EXTRA", SessionManager2.getSelectedVehicle(app))
        val years = Robolectric.buildActivity(VehicleModelYearActivity::class.java, intent).setup().get()
        // One header plus one year gives two rows, so the year row is at index 1.
        idleUntil { years.binding.recyclerView.childCount == 2 }
        years.binding.recyclerView.getChildAt(1).performClick()

        // visible() makes the version screen lay out its list, so rows can be counted. The header
        // plus one version gives two.
        val versions = Robolectric.buildActivity(VehicleModelVersionActivity::class.java, shadowOf(years).nextStartedActivity).setup().visible().get()
        idleUntil { versions.binding.recyclerView.childCount == 2 }
    }
}
