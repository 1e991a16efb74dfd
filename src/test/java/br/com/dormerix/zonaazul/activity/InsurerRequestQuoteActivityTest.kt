/*
 * Saves a vehicle in the session and builds InsurerRequestQuoteActivity with no extras. The test
 * checks that the submit button stays disabled with only the zip code filled and is enabled once
 * the number is set too. Submitting must post the vehicle's plate, the zip code and the number as
 * JSON, then finish with RESULT_OK.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InsurerRequestQuoteActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun sendsTheQuoteRequestForTheVehicleOnceZipCodeAndNumberAreValid() {
        signIn()
        // With no extras, the screen takes the plate ABC1D23 from this session vehicle.
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext<App>(), Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("POST /insurer/insurer/userQuote", "")
        // As the home opens it (no extras: the session's vehicle).
        val screen = Robolectric.buildActivity(InsurerRequestQuoteActivity::class.java).setup().get()

        screen.binding.primaryInput.setText("01310100")
        // A zip code on its own does not enable submitting.
        assertFalse(screen.binding.submitButton.isEnabled)
        screen.binding.secondaryInput.setText("1000")
        assertTrue(screen.binding.submitButton.isEnabled)
        screen.binding.submitButton.performClick()

        // The quote post is answered asynchronously, so the test waits for the screen to finish
        // before reading its result.
        idleUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val body = server.calls("POST /insurer/insurer/userQuote")[0].body!!.utf8()
        // The check is exact string equality, so field order, types and any extra field would all
        // break it.
        assertEquals("""{"registrationPlate":"ABC1D23","zipCode":"01310100","number":"1000"}""", body)
    }
}
