/*
 * Grants location permissions and sets a last known GPS fix, then answers the fueling prepare
 * request with the ADD_CARD action and a preferred card. The test checks that
 * FuelingDashboardActivity shows the add-card step and labels the payment button with the card's
 * last digits. It also checks that the help screen was started, and that the step's primary button
 * opens the card form.
 */
package br.com.dormerix.zonaazul.activity

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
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
class FuelingDashboardActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * With the car's place known, the dashboard prepares the fueling (GET fueling/prepare) and shows the step it
     * asks for with the preferred card, the help on first use, and the step's button opens the card form.
     */
    @Test
    fun thePrepareShowsTheStepToTake() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // Both fine and coarse location are granted up front so the activity can read a location
        // without asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // A fixed last-known GPS position gives the screen "the car's place" without waiting for a
        // location update.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.55; longitude = -46.63 })
        server.answer("GET /fuel/fueling/prepare", """{"action":"ADD_CARD","preferredPaymentMethod":{"id":5,"lastDigits":"4242"}}""")
        val activity = Robolectric.buildActivity(FuelingDashboardActivity::class.java).setup().get()
        // The step text changes only after the prepare answer is handled, so the test polls until
        // it equals the add-card string that matches the ADD_CARD action.
        idleUntil { activity.binding.stepText.text.toString() == app.getString(br.com.jalravo.R.string.fuel_dashboard_step_add_card) }

        // The label is built from lastDigits "4242" of preferredPaymentMethod.
        assertEquals("Cartão final 4242", activity.binding.paymentButton.text.toString())
        // Drains every queued start: generateSequence stops at the first null from
        // nextStartedActivity. This finds the help screen wherever it sits in the queue, and it
        // also empties the queue, so the assertion after the click below sees only that click's
        // start.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), FuelingHelpActivity::class.java.name in started)
        activity.binding.primaryButton.performClick()
        assertEquals(CreatePaymentMethodActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
