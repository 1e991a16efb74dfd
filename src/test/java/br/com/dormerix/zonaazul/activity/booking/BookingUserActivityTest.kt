/*
 * Covers the user's list of next bookings: which ticket screen each booking opens, chosen by its
 * status, and the loading flag around a reload. Rows are shown and clicked by id with a hash
 * prefix. The second test calls loadBookings and reads loadingState directly on the activity, so
 * both must stay reachable from tests.
 */
package br.com.dormerix.zonaazul.activity.booking

import br.com.dormerix.zonaazul.ComposeScreen
import android.app.Application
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
class BookingUserActivityTest {
    @get:Rule val server = ApiServer()

    /** "My bookings" lists the next bookings; a booking opens its ticket, a canceled one the canceled ticket. */
    @Test
    fun listsBookingsAndOpensTheirTickets() {
        signIn()
        // Id 41 is CONFIRMED and id 42 CANCELED, one for each ticket screen.
        server.answer("GET /booking/booking/next-bookings", """[{"id":41,"status":"CONFIRMED"},{"id":42,"status":"CANCELED"}]""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(BookingUserActivity::class.java).setup().get()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())

        // Waiting on #42, the last row, means both rows are rendered.
        ComposeScreen.runUntil { "#42" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "#41")
        ComposeScreen.runUntil { true }
        var next = app.nextStartedActivity
        assertEquals(BookingTicketActivity::class.java.name, next.component!!.className)
        // The default of -1 makes a missing id fail.
        assertEquals(41L, next.getLongExtra("BOOKED_ID_EXTRA", -1))

        ComposeScreen.click(activity, "#42")
        ComposeScreen.runUntil { true }
        next = app.nextStartedActivity
        assertEquals(BookingTicketCanceledActivity::class.java.name, next.component!!.className)
        // The canceled ticket gets the booking id under the same BOOKED_ID_EXTRA key as the
        // ticket.
        assertEquals(42L, next.getLongExtra("BOOKED_ID_EXTRA", -1))
    }

    /** While the bookings load the loading view shows; their answer hides it. */
    @Test
    fun showsTheLoadingViewWhileTheBookingsLoad() {
        signIn()
        server.answer("GET /booking/booking/next-bookings", """[{"id":41,"status":"CONFIRMED"}]""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(BookingUserActivity::class.java).setup().get()
        ComposeScreen.runUntil { "#41" in ComposeScreen.texts(activity) }

        // A second load, started after the first has finished rendering.
        activity.loadBookings(true)
        // The flag is already true straight after the call, before any frames or answers are
        // processed.
        assertTrue(activity.loadingState.value)
        ComposeScreen.runUntil { !activity.loadingState.value }
        // Two requests: the one on opening and this reload.
        assertEquals(2, server.calls("GET /booking/booking/next-bookings").size)
    }
}
