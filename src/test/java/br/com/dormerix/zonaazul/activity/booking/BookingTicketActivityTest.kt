/*
 * Drives a booking's ticket screen and its canceled variant from the shared ticket JSON. That JSON
 * holds the status text, the plate, the cancellation permission and the cancel dialog's texts with
 * one reason. The cancel test follows the steps in order: open cancel, pick the reason, proceed,
 * confirm. The DELETE must then carry the reason's description and the canceled screen must start.
 * The second test opens the canceled screen with only the booking id and waits for the fetched
 * ticket.
 */
package br.com.dormerix.zonaazul.activity.booking

import br.com.dormerix.zonaazul.ComposeScreen
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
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
class BookingTicketActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * cancelationAllowed true and the cancellation block with reason id 3 supply every text that
     * the cancel flow clicks or checks.
     */
    private val ticket = """{"id":41,"order":{"status":"Reserva confirmada para 10/01"},"vehicle":{"registrationPlate":"ABC1D23"},
        "cancelationAllowed":true,"cancelation":{"title":"Cancelar?","subtitle":"Sem custo","text":"Confirma?",
        "cancellationReasons":[{"id":3,"description":"Mudei de planos"}]}}"""

    /** A booking's ticket shows its details; cancelling it with a reason sends the cancellation and opens the canceled ticket. */
    @Test
    fun showsTheTicketAndCancelsIt() {
        signIn()
        server.answer("GET /booking/booking/41", ticket)
        // The DELETE answer is the same ticket with cancelationAllowed switched to false.
        server.answer("DELETE /booking/booking/41", ticket.replace("\"cancelationAllowed\":true", "\"cancelationAllowed\":false"))
        ComposeScreen.pauseFrames()
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookingTicketActivity::class.java).putExtra("BOOKED_ID_EXTRA", 41L)
        val activity = Robolectric.buildActivity(BookingTicketActivity::class.java, intent).setup().get()

        // The plate appears only once the GET answer is rendered.
        ComposeScreen.runUntil { "ABC1D23" in ComposeScreen.texts(activity) }
        assertTrue("Reserva confirmada para 10/01" in ComposeScreen.texts(activity))

        ComposeScreen.click(activity, "Cancelar reserva")
        ComposeScreen.runUntil { "Mudei de planos" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Mudei de planos")
        ComposeScreen.click(activity, "Seguir com cancelamento")
        ComposeScreen.runUntil { "Deslize para confirmar" in ComposeScreen.texts(activity) }
        // The confirm control is reached by a click on its text.
        ComposeScreen.click(activity, "Deslize para confirmar")

        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // peek leaves the intent queued for the pop in the last assertion.
        ComposeScreen.runUntil { app.peekNextStartedActivity()?.component?.className == BookingTicketCanceledActivity::class.java.name }
        // orEmpty turns a missing body into an empty string, so the next assertion fails with that
        // empty message instead of throwing here.
        val sent = server.calls("DELETE /booking/booking/41").single().body?.utf8().orEmpty()
        // The reason goes out by its description, not by its id 3.
        assertTrue(sent, "\"description\":\"Mudei de planos\"" in sent)
        assertEquals(BookingTicketCanceledActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    /** A canceled booking opened from the bookings list, with its id alone, loads and shows its ticket. */
    @Test
    fun aCanceledTicketOpenedByItsIdLoadsTheTicket() {
        signIn()
        server.answer("GET /booking/booking/41", ticket)
        ComposeScreen.pauseFrames()
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookingTicketCanceledActivity::class.java).putExtra("BOOKED_ID_EXTRA", 41L)
        val activity = Robolectric.buildActivity(BookingTicketCanceledActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "ABC1D23" in ComposeScreen.texts(activity) }
        // This text comes from the ticket's cancellation block, so it shows that the canceled
        // screen renders the fetched ticket.
        assertTrue("Confirma?" in ComposeScreen.texts(activity))
    }
}
