/*
 * Exercises the pump code screen with a scripted server and a preset GPS fix. submitCode signs in
 * a user with one vehicle, grants location permissions and sets the last known location to -23.55,
 * -46.63. It then builds the screen, types the code and presses Continuar. One test follows the
 * started fueling until its FUELED status opens the checkout. The other scripts a 404 and checks
 * that the error screen gets the reply's title and message.
 */
package br.com.dormerix.zonaazul.activity.fuel

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.model.FuelSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FuelingCodeActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * The pump code: with the car's place known, the code typed starts the fueling (POST fueling/start) and the screen moves on
     * to its status, which it follows (GET fueling/status) until the pump is done: the session's payment opens.
     */
    @Test
    fun theCodeStartsTheFuelingFollowsItAndOpensItsPayment() {
        // Start replies PROCESSING for id 90; the status request for that id replies FUELED, which
        // is what leads on to the checkout.
        server.answer("POST /fuel/fueling/start", """{"id":90,"status":"PROCESSING","total":12.5}""")
        server.answer("GET /fuel/fueling/status/90", """{"id":90,"status":"FUELED","units":20.0,"total":117.8}""")
        val activity = submitCode("1234")
        ComposeScreen.runUntil { "Abastecendo…" in ComposeScreen.texts(activity) }
        assertTrue("CLOSE" in ComposeScreen.texts(activity))
        val sent = server.calls("POST /fuel/fueling/start").single().body!!.utf8()
        // The body must hold both the typed code and the latitude set in submitCode, so the
        // location is read before the request is sent.
        assertTrue(sent, "1234" in sent && "-23.55" in sent)

        ComposeScreen.runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val checkout = shadowOf(activity).nextStartedActivity
        assertEquals(FuelingCheckoutActivity::class.java.name, checkout.component!!.className)
        // The checkout gets the FUELED session from the status reply, not the PROCESSING one from
        // start.
        assertEquals("FUELED", checkout.getParcelableExtra<FuelSession>("session")!!.status)
    }

    /** A code that the server refuses (404) opens the error screen with the answer's title and message. */
    @Test
    fun aRefusedCodeShowsItsErrorScreen() {
        // The last argument is the HTTP status; the body holds the title and message the error
        // screen must show.
        server.answer("POST /fuel/fueling/start", """{"title":"Código não encontrado","message":"Confira o código."}""", 404)
        val activity = submitCode("9999")
        ComposeScreen.runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val error = shadowOf(activity).nextStartedActivity
        assertEquals(FuelingErrorActivity::class.java.name, error.component!!.className)
        assertEquals("Código não encontrado" to "Confira o código.", error.getStringExtra("title") to error.getStringExtra("message"))
    }

    /** The pump code screen, as the fueling home opens it, with the car's place known: [code] typed and sent. */
    private fun submitCode(code: String): FuelingCodeActivity {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"}]""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // Both location permissions are granted before the screen exists, so it starts with
        // permission in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.55; longitude = -46.63 })
        ComposeScreen.pauseFrames()
        val intent = Intent(app, FuelingCodeActivity::class.java)
        val activity = Robolectric.buildActivity(FuelingCodeActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "Digite o código da bomba" in ComposeScreen.texts(activity) }
        // Types through the SetText semantics action of the first text field on screen, index 0.
        ComposeScreen.fields(activity)[0].config[SemanticsActions.SetText].action!!(AnnotatedString(code))
        // The Continuar button is looked up again after the text changes, and clicked only once it
        // is found.
        ComposeScreen.runUntil { ComposeScreen.button(activity, "Continuar") != null }
        ComposeScreen.click(activity, "Continuar")
        return activity
    }
}
