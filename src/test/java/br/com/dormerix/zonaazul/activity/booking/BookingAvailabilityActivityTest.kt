/*
 * Drives the booking availability screen under Robolectric against a stubbed API server. Each test
 * signs in, queues canned JSON answers, opens the screen through openForAGarageDay with a garage
 * place and a period, and waits on rendered texts before clicking. The first test follows a fare
 * through its detail screen into checkout, checking what the availability request sent and which
 * extras reach the next intent. The second opens a fare's discounts and checks that the picked one
 * is posted to the discount check. Every answer is queued before the activity is built.
 */
package br.com.dormerix.zonaazul.activity.booking

import br.com.dormerix.zonaazul.ComposeScreen
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingFare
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
class BookingAvailabilityActivityTest {
    /**
     * A stub server for each test: answer() registers a reply by method and path, and calls()
     * returns the requests received under that key, which the tests read back to check bodies.
     */
    @get:Rule val server = ApiServer()

    /** A place's availability for the period (as the place list opens it) lists its fares; a fare opens its detail, whose "book" opens the checkout. */
    @Test
    fun listsTheFaresAndBooksOne() {
        signIn()
        // One fare, id 9 with total 45.0. Its id later reaches the checkout intent, and its total
        // is shown as "R$ 45,00".
        server.answer("POST /booking/booking/availability", """{"fares":[{"id":9,"title":"Diária coberta","total":45.0}]}""")
        ComposeScreen.pauseFrames()
        val activity = openForAGarageDay()

        // Texts are read only after the answer is rendered, so the assertions below do not see the
        // screen before the response.
        ComposeScreen.runUntil { "Diária coberta" in ComposeScreen.texts(activity) }
        // The texts list is the failure message. The total 45.0 is expected in reais with a comma
        // decimal, "R$ 45,00".
        assertTrue(ComposeScreen.texts(activity).toString(), "R$ 45,00" in ComposeScreen.texts(activity))
        // single() also fails if the availability request was posted more than once or not at all.
        val sent = server.calls("POST /booking/booking/availability").single().body!!.utf8()
        // The place was built with localId as the string "12", yet the body must carry it as the
        // number 12, along with the start time from the intent.
        assertTrue(sent, "\"localId\":12" in sent && "20/12/2026 08:00" in sent)
        ComposeScreen.click(activity, "Diária coberta")
        // nextStartedActivity pops the intent that the click started. It is both checked and
        // reused to build the detail screen, so the detail gets exactly what the list sent.
        val detailIntent = shadowOf(activity).nextStartedActivity
        assertEquals(BookingAvailabilityDetailActivity::class.java.name, detailIntent.component!!.className)

        val detail = Robolectric.buildActivity(BookingAvailabilityDetailActivity::class.java, detailIntent).setup().get()
        ComposeScreen.runUntil { "Reservar" in ComposeScreen.texts(detail) }
        assertTrue(ComposeScreen.texts(detail).toString(), "R$ 45,00" in ComposeScreen.texts(detail))
        ComposeScreen.click(detail, "Reservar")
        val checkout = shadowOf(detail).nextStartedActivity
        assertEquals(BookingCheckoutActivity::class.java.name, checkout.component!!.className)
        // The fare travels as a Parcelable under FARE_EXTRA. Id 9 matches the availability answer,
        // so the fare picked in the list is the one passed on.
        assertEquals(9L, checkout.getParcelableExtra<BookingFare>("FARE_EXTRA")!!.id)
        // The finish time given to the availability screen must pass through the detail screen
        // into checkout unchanged.
        assertEquals("20/12/2026 18:00", checkout.getStringExtra("FINISH_DATE_TIME"))
    }

    /** A fare's "Descontos" lists that fare's discounts; the one picked goes out by its id, for that fare. */
    @Test
    fun appliesTheDiscountPickedFromTheFaresOptions() {
        signIn()
        server.answer("POST /booking/booking/availability", """{"fares":[{"id":9,"title":"Diária coberta","total":45.0,"discounts":[""" +
            """{"discountId":1,"title":"Convênio Empresa Parceira"},{"discountId":2,"title":"Cliente mensalista"}]}]}""")
        // The checked fare comes back with total 40.5 and applied discount 2. This test asserts
        // only on what was sent.
        server.answer("POST /booking/booking/verify-discount", """{"fares":[{"id":9,"title":"Diária coberta","total":40.5,"appliedDiscount":{"discountId":2}}]}""")
        ComposeScreen.pauseFrames()
        val activity = openForAGarageDay()

        ComposeScreen.runUntil { "Descontos" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Descontos")
        ComposeScreen.runUntil { "Cliente mensalista" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Cliente mensalista")
        // Waits on the server rather than the screen, because the request is the only effect of
        // the pick that this test reads.
        ComposeScreen.runUntil { server.calls("POST /booking/booking/verify-discount").isNotEmpty() }
        val sent = server.calls("POST /booking/booking/verify-discount").single().body!!.utf8()
        // Both ids must be in the same body: the picked discount's id 2 and the id 9 of the fare
        // that owns the list.
        assertTrue(sent, "\"discountId\":2" in sent && "\"fareId\":9" in sent)
    }

    /** Opens a garage's availability for one day, as the place list opens it. */
    private fun openForAGarageDay(): BookingAvailabilityActivity {
        val place = BookingAvailabilityItem(localId = "12", type = "GARAGE", title = "Estacionamento Centro")
        // The place goes in as a Parcelable under FEATURE, and its type and title also go as
        // separate extras, together with the period's start and finish.
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookingAvailabilityActivity::class.java).putExtra("FEATURE", place)
            .putExtra("TYPE", "GARAGE").putExtra("TITLE", "Estacionamento Centro")
            .putExtra("INITIAL_DATE_TIME", "20/12/2026 08:00").putExtra("FINISH_DATE_TIME", "20/12/2026 18:00")
        // setup() takes the activity through create, start and resume before the tests start
        // waiting on it.
        val activity = Robolectric.buildActivity(BookingAvailabilityActivity::class.java, intent).setup().get()
        return activity
    }
}
