/*
 * Follows a vehicle change through three chained screens: the ticket for booking 41, its edit
 * screen and the plate picker. Each screen is built from the intent the previous one started. The
 * signed-in user has two vehicles. Picking the second must send its plate in a PATCH to the
 * booking, finish the picker, and return the updated ticket as a Parcelable result.
 */
package br.com.dormerix.zonaazul.activity.booking

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.booking.BookedTicket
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
class BookingEditVehicleRegistrationPlateActivityTest {
    @get:Rule val server = ApiServer()

    /** A booking's vehicle changed from its ticket (Editar, Alterar veículo): the picked plate goes to the booking, and the updated ticket comes back. */
    @Test
    fun pickingAnotherVehicleUpdatesTheBooking() {
        // The plates offered come from the signed-in user's vehicles, not from the booking.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"},{"id":8,"registrationPlate":"XYZ9A87"}]""")
        server.answer("GET /booking/booking/41", """{"id":41,"vehicle":{"registrationPlate":"ABC1D23"}}""")
        // The PATCH answer holds the new plate, and the result's ticket is checked against it.
        server.answer("PATCH /booking/booking/41", """{"id":41,"vehicle":{"registrationPlate":"XYZ9A87"}}""")
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ComposeScreen.pauseFrames()
        val ticketIntent = Intent(ApplicationProvider.getApplicationContext(), BookingTicketActivity::class.java).putExtra("BOOKED_ID_EXTRA", 41L)
        val ticket = Robolectric.buildActivity(BookingTicketActivity::class.java, ticketIntent).setup().get()
        // The current plate must be shown before Editar is clicked, so the edit starts from a
        // loaded ticket.
        ComposeScreen.runUntil { "ABC1D23" in ComposeScreen.texts(ticket) }
        ComposeScreen.click(ticket, "Editar")
        // The edit screen is built from whatever intent the ticket started, and the picker
        // likewise from the edit screen's.
        val edit = Robolectric.buildActivity(BookingEditActivity::class.java, app.nextStartedActivity).setup().get()
        ComposeScreen.runUntil { "Alterar veículo" in ComposeScreen.texts(edit) }
        ComposeScreen.click(edit, "Alterar veículo")
        val plate = Robolectric.buildActivity(BookingEditVehicleRegistrationPlateActivity::class.java, app.nextStartedActivity).setup().get()
        ComposeScreen.runUntil { "XYZ9A87" in ComposeScreen.texts(plate) }

        ComposeScreen.click(plate, "XYZ9A87")
        // Waits for the picker to finish before reading the request and the result it set.
        ComposeScreen.runUntil { plate.isFinishing }
        val sent = server.calls("PATCH /booking/booking/41").single().body!!.utf8()
        assertTrue(sent, "\"registrationPlate\":\"XYZ9A87\"" in sent)
        assertEquals(Activity.RESULT_OK, shadowOf(plate).resultCode)
        // The result holds a BookedTicket Parcelable, so its class loader is set before the extra
        // is read.
        val result = shadowOf(plate).resultIntent.apply { setExtrasClassLoader(BookedTicket::class.java.classLoader) }
        assertEquals("XYZ9A87", result.getParcelableExtra<BookedTicket>("ticket")!!.vehicle!!.registrationPlate)
    }
}
