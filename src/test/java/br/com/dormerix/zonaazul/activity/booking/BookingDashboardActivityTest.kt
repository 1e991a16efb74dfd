/*
 * Checks that the booking dashboard renders the place types from the types endpoint, and that
 * choosing one starts the place search with that type's id and title. The started intent is read
 * from the application's shadow after one more pass of runUntil.
 */
package br.com.dormerix.zonaazul.activity.booking

import br.com.dormerix.zonaazul.ComposeScreen
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookingDashboardActivityTest {
    @get:Rule val server = ApiServer()

    /** The booking dashboard lists the place types the server offers; a type opens its search. */
    @Test
    fun listsPlaceTypesAndOpensTheChosenOne() {
        signIn()
        server.answer("GET /booking/local/types", """[{"id":"GARAGE","title":"Estacionamentos"},{"id":"EVENT","title":"Eventos"}]""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(BookingDashboardActivity::class.java).setup().get()

        ComposeScreen.runUntil { "Eventos" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Estacionamentos")
        // Gives the click one pass to take effect before the started intent is read.
        ComposeScreen.runUntil { true }

        val next = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(BookingFeatureActivity::class.java.name, next.component!!.className)
        // TYPE carries the type's id, GARAGE, while the shown title goes separately in TITLE.
        assertEquals("GARAGE", next.getStringExtra("TYPE"))
        assertEquals("Estacionamentos", next.getStringExtra("TITLE"))
    }
}
