/*
 * Exercises PixPaymentActivity in three entry modes: a pending Order extra, a product order from
 * the payment method list, and a booking request of type PREBOOKING. The Pix code shown comes
 * either from the order itself or from the server's answer after the confirm button is tapped.
 * Approval is found through a server request: POST /wallet/wallet/value for a pending order, or
 * GET /booking/order/{id} for a booking. The result intent then carries pendingPixApproved, or
 * pendingPixCanceled after a cancel. Between the help and slider steps the main looper is idled.
 */
package br.com.dormerix.zonaazul.activity

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PixPaymentActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aPendingPixOrderShowsItsCodeAndClosesApprovedOnceThePaymentArrives() {
        signIn()
        // The pending credit order, as the product list hands it on (openPendingPayment).
        val order = Order().apply { id = 99L; category = "CAD"; paymentType = "PIX"; status = "PENDING"; qrCode = "00020126pix-code"; total = 10f }
        // The status check for the pending order answers PAYMENT_APPROVED, so the screen closes by
        // itself without any tap.
        server.answer("POST /wallet/wallet/value", """{"id":99,"category":"CAD","paymentType":"PIX","status":"PAYMENT_APPROVED"}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        val controller = Robolectric.buildActivity(PixPaymentActivity::class.java,
            Intent(app, PixPaymentActivity::class.java).putExtra("pendingOrder", order)).setup()
        val activity = controller.get()
        // A pending order's code shows straight from the extra, before any server answer.
        assertEquals("00020126pix-code", activity.binding.pixCodeText.text.toString())
        idleUntil { activity.isFinishing }
        // The status check is sent exactly once, as the form body value=99 carrying the order id.
        assertEquals("value=99", server.calls("POST /wallet/wallet/value").single().body!!.utf8())
        // Approval closes the screen with result code 5 and sets the pendingPixApproved extra.
        assertEquals(5, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("pendingPixApproved", false))
    }

    /** The help's "Cancelar pagamento" asks as the menu's cancel does; sliding to confirm cancels the pending order. */
    @Test
    fun theHelpsCancelButtonCancelsThePendingOrder() {
        signIn()
        val order = Order().apply { id = 99L; category = "CAD"; paymentType = "PIX"; status = "PENDING"; qrCode = "00020126pix-code"; total = 10f }
        // Here the status check answers PENDING, so the screen stays open for the cancel path.
        server.answer("POST /wallet/wallet/value", """{"id":99,"category":"CAD","paymentType":"PIX","status":"PENDING"}""")
        server.answer("DELETE /api/order/99", """{"id":99,"category":"CAD","paymentType":"PIX","status":"CANCELED"}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        val activity = Robolectric.buildActivity(PixPaymentActivity::class.java,
            Intent(app, PixPaymentActivity::class.java).putExtra("pendingOrder", order)).setup().get()
        ComposeScreen.click(activity, "Ajuda")
        // Each Compose step is followed by one idled second on the main looper, so the next text
        // is present before it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ComposeScreen.click(activity, "Cancelar pagamento")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The cancel is confirmed by sliding the control, not by a tap.
        ComposeScreen.slide(activity, "Deslize para confirmar")
        idleUntil { activity.isFinishing }
        assertEquals(1, server.calls("DELETE /api/order/99").size)
        // A cancel shows in the result intent as pendingPixCanceled.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("pendingPixCanceled", false))
    }

    @Test
    fun aNewPixOrderForAProductShowsItsCodeAndCopiesIt() {
        signIn()
        // The product id 7 in the ProductOrder gives the order path /api/order/7/pix.
        server.answer("POST /api/order/7/pix", """{"id":101,"category":"CAD","paymentType":"PIX","status":"PENDING","qrCode":"00020126new-code","total":4.5}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // As the payment method list opens Pix for a product's order.
        val intent = Intent(app, PixPaymentActivity::class.java).putExtra("TYPE_EXTRA", "PIX").putExtra("paymentType", "ORDER")
            .putExtra("productOrder", ProductOrder(7L, 2, 4.5f, null, "ORDER", false))
        val activity = Robolectric.buildActivity(PixPaymentActivity::class.java, intent).setup().get()
        // Nothing is posted until confirm is tapped. The new order's qrCode then fills the code
        // text.
        activity.binding.confirmButton.performClick()
        idleUntil { activity.binding.pixCodeText.text.toString() == "00020126new-code" }
        assertEquals(1, server.calls("POST /api/order/7/pix").size)
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // The test makes no copy tap, so showing a new code also puts it on the clipboard.
        assertEquals("00020126new-code", clip.getItemAt(0).text.toString())
    }

    /** A booking paid by Pix (its checkout's id, as the payment method list hands it on): its code shows, and the poll closes the screen once paid. */
    @Test
    fun aBookingOrderShowsItsCodeAndItsPollClosesThePaidOrder() {
        signIn()
        // The booking answer is PAYMENT_PENDING with id 12, so the screen shows the code and later
        // polls that id.
        server.answer("POST /booking/order", """{"id":12,"category":"PREBOOKING","paymentType":"PIX","status":"PAYMENT_PENDING","qrCode":"00020126booking","total":47.25,"bookingId":41}""")
        server.answer("GET /booking/order/12", """{"id":12,"category":"PREBOOKING","paymentType":"PIX","status":"APPROVED","bookingId":41}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), PixPaymentActivity::class.java).putExtra("TYPE_EXTRA", "PIX")
            .putExtra("paymentType", "PREBOOKING").putExtra("productBuyRequest", ProductBuyRequest(paymentType = "PREBOOKING", marketPlaceId = 3L))
        val activity = Robolectric.buildActivity(PixPaymentActivity::class.java, intent).setup().get()
        activity.binding.confirmButton.performClick()
        idleUntil { activity.binding.pixCodeText.text.toString() == "00020126booking" }
        // The marketPlaceId 3 from the ProductBuyRequest goes out in the body as checkoutId.
        assertTrue(server.calls("POST /booking/order").single().body!!.utf8().contains("\"checkoutId\":3"))
        // The pending order is asked again after 2.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Once the looper has passed the poll delay, the APPROVED answer closes the screen.
        idleUntil { activity.isFinishing }
        // Exactly one poll is made within the three idled seconds.
        assertEquals(1, server.calls("GET /booking/order/12").size)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("pendingPixApproved", false))
    }
}
