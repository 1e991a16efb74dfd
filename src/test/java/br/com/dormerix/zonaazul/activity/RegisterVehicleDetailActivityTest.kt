/*
 * Walks the session's stored vehicle through the detail screen's year and version pickers against
 * canned car-valuation answers, then checks the PATCH body and the result given back to the
 * caller. The vehicle starts at year 2020 with version "Drive 1.0". The server offers years 2022
 * and 2021, and two versions for 2022. Picking 2022 and then "Trekking 1.3" must send year 2022,
 * versionId v-9 and the session's modelId m-5, which the valuation answers never carry.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterVehicleDetailActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun pickingTheYearAndVersionFromTheServersListsSavesTheVehicle() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","brand":"Fiat","brandId":"b-1","model":"Argo",
            "modelId":"m-5","year":2020,"version":"Drive 1.0","versionId":"v-1"}]""")
        // The brand-models lookup is a POST whose answer lists the model's years, newest first.
        server.answer("POST /car-valuation/brand-models", """{"model":{"brand":"Fiat","model":"Argo"},"years":[{"year":2022},{"year":2021}]}""")
        // The version list's path is built from the vehicle's brandId b-1, its modelId m-5 and the
        // year just picked.
        server.answer("GET /car-valuation/brands/b-1/models/m-5/years/2022", """[{"id":"v-9","name":"Trekking 1.3"},{"id":"v-11","name":"Drive 1.0"}]""")
        server.answer("PATCH /api/user/vehicle/7", """{"id":7,"registrationPlate":"ABC1D23","brand":"Fiat","model":"Argo","year":2022,
            "version":"Trekking 1.3","versionId":"v-9"}""")
        // The selected vehicle (the session's first) is the one shown.
        val activity = Robolectric.buildActivity(RegisterVehicleDetailActivity::class.java).setup().visible().get()

        // The year button shows the vehicle's year and opens the model's years; a year's versions follow it.
        ComposeScreen.click(activity, "2020")
        idleUntil { "2022" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "2022")
        // Waits for the sheet overlay to close after the year is chosen, so that the version
        // button under it can take the next click.
        idleUntil { !activity.binding.sheetOverlay.isShown }
        // Until a new version is picked, the version button still shows the vehicle's old one.
        ComposeScreen.click(activity, "Drive 1.0")
        idleUntil { "Trekking 1.3" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Trekking 1.3")
        ComposeScreen.click(activity, "Salvar")
        idleUntil { activity.isFinishing }

        // single() also fails the test unless the save sent exactly one PATCH.
        val sent = server.calls("PATCH /api/user/vehicle/7").single().body!!.utf8()
        for (field in listOf("\"year\":2022", "\"version\":\"Trekking 1.3\"", "\"versionId\":\"v-9\"", "\"modelId\":\"m-5\""))
            assertTrue(sent, field in sent)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Trekking 1.3", shadowOf(activity).resultIntent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")!!.version)
    }
}
