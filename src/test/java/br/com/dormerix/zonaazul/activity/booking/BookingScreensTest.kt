package br.com.dormerix.zonaazul.activity.booking

import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import shared.BookingState

/** The reservation screens over the shared booking state: the vehicle, the day, and an option picked from the options list. */
@RunWith(RobolectricTestRunner::class)
class BookingScreensTest {
    @Before
    fun aVehicleIsSelected() {
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext<App>(), Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
    }

    @Test
    fun theOptionsScreenKeepsThePickAndCloses() {
        val screen = Robolectric.buildActivity(BookingOptionsActivity::class.java).setup().get()
        assertFalse(screen.isFinishing)
        ComposeScreen.click(screen, "Entender como funciona")

        assertEquals("Entender como funciona", (BookingState.selectedOption.value as SubMenu).title)
        assertTrue(screen.isFinishing)
    }

    /** The reservation and its edit screen show the selected vehicle and the day (today's, unless one was picked). */
    @Test
    fun theReservationScreensShowTheVehicleAndTheDay() {
        val booking = Robolectric.buildActivity(BookingActivity::class.java).setup().get()
        assertTrue(ComposeScreen.texts(booking).containsAll(listOf("ABC1D23", "Qual dia?", BookingState.dateLabel.value)))
        booking.onBackPressed()
        assertTrue(booking.isFinishing)

        val edit = Robolectric.buildActivity(BookingTicketEditActivity::class.java).setup().get()
        assertTrue(ComposeScreen.texts(edit).containsAll(listOf("ABC1D23", BookingState.dateLabel.value, "Extender reserva")))
    }
}
