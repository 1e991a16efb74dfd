/*
 * Exercises the booking checkout screen against canned pre-checkout answers. The screen is opened
 * with a fare in FARE_EXTRA and, in two tests, with the period, and each test reads back from the
 * stub server what the screen posted. One test checks the summary and service fee. One walks the
 * payment through ProductBuyDialog into the ticket. One applies a discount, which must lead to a
 * discount check and then a second pre-checkout. Payment spans two activities, so the dialog's
 * result is handed back to the checkout by hand with receiveResult.
 */
package br.com.dormerix.zonaazul.activity.booking

import br.com.dormerix.zonaazul.ComposeScreen
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.model.booking.BookingDiscount
import br.com.dormerix.zonaazul.model.booking.BookingFare
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.layOutPending
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.app.Application
import android.os.Looper
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.slide
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BookingCheckoutActivityTest {
    @get:Rule val server = ApiServer()

    /** The checkout (as a fare's detail opens it) asks the server's pre-checkout for the fare and period and shows its summary with the fee. */
    @Test
    fun showsThePreCheckoutSummaryOfTheFare() {
        signIn()
        // The answer carries checkout id 3 and a fare with fee 2.5 and total 47.5, which is 45.0
        // plus 2.5. The intent's fare had total 45.0, so the total shown must come from this
        // answer.
        server.answer("POST /booking/order/pre-checkout", """{"id":3,"terms":"Cancelamento grátis até 24 h antes",
            "fare":{"id":9,"title":"Diária coberta","serviceFee":2.5,"total":47.5}}""")
        ComposeScreen.pauseFrames()
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookingCheckoutActivity::class.java)
            .putExtra("FARE_EXTRA", BookingFare(id = 9, title = "Diária coberta", total = 45.0))
            .putExtra("INITIAL_DATE_TIME", "20/12/2026 08:00").putExtra("FINISH_DATE_TIME", "20/12/2026 18:00")
        val activity = Robolectric.buildActivity(BookingCheckoutActivity::class.java, intent).setup().get()

        // The terms exist only in the answer, so their presence shows the answer was rendered.
        ComposeScreen.runUntil { layOutPending(activity); "Cancelamento grátis até 24 h antes" in ComposeScreen.texts(activity) }
        val sent = server.calls("POST /booking/order/pre-checkout").single().body!!.utf8()
        // Both the fare id from the intent's fare and the finish time from its extras must reach
        // the request.
        assertTrue(sent, "\"fareId\":9" in sent && "20/12/2026 18:00" in sent)
        val texts = ComposeScreen.texts(activity)
        // The fee and total lines are first checked loosely, by prefix and a digit, before the
        // exact total text below.
        assertTrue(texts.toString(), texts.any { it.startsWith("Taxa de serviço") && "2" in it })
        assertTrue(texts.toString(), texts.any { it.startsWith("Total") && "47" in it })
        // Two spaces separate label and amount, and 47.5 is formatted as "R$ 47,50".
        assertTrue(texts.toString(), "Total  R$ 47,50" in texts) // reais as the other screens show them
    }

    /** Paying the booking: "Pagar" opens the payment confirmation for the fare's total; sliding to pay posts the order, and the approved order opens its ticket. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun payingPostsTheOrderAndOpensItsTicket() {
        signIn()
        // No fee this time. Only the checkout id 3 and the fare matter to the payment.
        server.answer("POST /booking/order/pre-checkout", """{"id":3,"fare":{"id":9,"title":"Diária coberta","total":47.5}}""")
        // The approved order's bookingId 41 is the id the ticket screen must be opened with.
        server.answer("POST /booking/order", """{"id":12,"status":"APPROVED","bookingId":41}""")
        // The application's shadow is used to read both the dialog's start and the ticket's start.
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ComposeScreen.pauseFrames()
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookingCheckoutActivity::class.java)
            .putExtra("FARE_EXTRA", BookingFare(id = 9, title = "Diária coberta", total = 45.0))
            .putExtra("INITIAL_DATE_TIME", "20/12/2026 08:00").putExtra("FINISH_DATE_TIME", "20/12/2026 18:00")
        val activity = Robolectric.buildActivity(BookingCheckoutActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { layOutPending(activity); "Pagar" in ComposeScreen.texts(activity) }

        ComposeScreen.click(activity, "Pagar")
        // This same intent is later passed to receiveResult, which ties the dialog's result to
        // this request.
        val confirm = app.nextStartedActivity
        assertEquals(ProductBuyDialog::class.java.name, confirm.component!!.className)
        assertEquals("PREBOOKING", confirm.getStringExtra("paymentType"))
        // A Pix (paid from its own screen) orders the booking by this checkout's id.
        assertEquals(3L, confirm.getParcelableExtra<ProductBuyRequest>("productBuyRequest")!!.marketPlaceId)
        val dialog = Robolectric.buildActivity(ProductBuyDialog::class.java, confirm).setup().get()
        // Lets a second of main-looper work run in the dialog before the slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Sliding to 1f stands for a completed slide to pay.
        slide(dialog.binding.slideToPay, 1f)
        // Robolectric does not carry one activity's result to another, so the dialog's result code
        // and intent are delivered to the checkout here.
        shadowOf(activity).receiveResult(confirm, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)

        // peek leaves the ticket intent queued, so the last line can still pop it.
        ComposeScreen.runUntil { app.peekNextStartedActivity()?.component?.className == BookingTicketActivity::class.java.name }
        val sent = server.calls("POST /booking/order").single().body!!.utf8()
        // The order must refer to the pre-checkout's id 3, not to the fare id.
        assertTrue(sent, "\"checkoutId\":3" in sent)
        // The default of -1 makes a missing extra fail as well as a wrong id.
        assertEquals(41L, app.nextStartedActivity.getLongExtra("BOOKED_ID_EXTRA", -1))
    }

    /** "Descontos" lists the fare's discounts; the one chosen is checked with the server and the checkout is asked again with it. */
    @Test
    fun aDiscountChosenFromTheFaresListIsCheckedAndAppliedToTheCheckout() {
        signIn()
        server.answer("POST /booking/order/pre-checkout", """{"id":3,"fare":{"id":9,"title":"Diária coberta","total":47.5}}""")
        // The check's answer marks discount 1 as applied. That id and the isDiscountApplied flag
        // must reappear in the repeated pre-checkout.
        server.answer("POST /booking/booking/verify-discount", """{"fares":[{"id":9,"subtotal":45.0,"discount":6.75,"total":40.75,
            "appliedDiscount":{"discountId":1,"isDiscountApplied":true}}]}""")
        ComposeScreen.pauseFrames()
        // The discounts come only with the intent's fare; the pre-checkout answer has none. So the
        // sheet's choices here come from the fare passed in.
        val fare = BookingFare(id = 9, title = "Diária coberta", total = 47.5, discounts = listOf(
            BookingDiscount(1L, "Convênio Empresa", "15%", "GENERIC"), BookingDiscount(2L, "Cliente mensalista", "10%", "GENERIC")))
        // No period extras here, unlike the other tests, yet the checkout still opens and asks for
        // the pre-checkout.
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookingCheckoutActivity::class.java).putExtra("FARE_EXTRA", fare)
        val activity = Robolectric.buildActivity(BookingCheckoutActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { layOutPending(activity); "Descontos" in ComposeScreen.texts(activity) }

        ComposeScreen.click(activity, "Descontos")
        // Waits for the modal sheet to be visible as well as for the discount text, so the click
        // lands on the opened sheet.
        ComposeScreen.runUntil { activity.modalBottomSheetState.isVisible && "Convênio Empresa" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Convênio Empresa")
        // Two pre-checkouts are expected: the first on opening, then one repeated with the checked
        // discount.
        ComposeScreen.runUntil { server.calls("POST /booking/order/pre-checkout").size == 2 }
        assertTrue("\"discountId\":1" in server.calls("POST /booking/booking/verify-discount").single().body!!.utf8())
        // last() picks the repeated request, which must carry what the discount check answered.
        val sent = server.calls("POST /booking/order/pre-checkout").last().body!!.utf8()
        assertTrue(sent, "\"discountId\":1" in sent && "\"isDiscountApplied\":true" in sent)
    }
}
