/*
 * Covers the fuel checkout's two payment paths against a scripted server. openPayment builds the
 * checkout for a FUELED session (id 90, total 117.8), clicks the change-payment button and returns
 * the activity with the Intent it started. One test hands that Intent to the Pix screen and checks
 * the order body. The other feeds a chosen card back as the activity result and follows the order
 * to its receipt screen. Replies are scripted before the screens are opened.
 */
package br.com.dormerix.zonaazul.activity.fuel

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.model.FuelSession
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.signIn
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FuelingCheckoutActivityTest {
    /**
     * A JUnit rule, so each test has its own server: answer scripts a reply for a method and path,
     * and calls returns the requests that reached it.
     */
    @get:Rule val server = ApiServer()

    /** The fueled session's checkout, as the pump code screen opens it when the pump is done; its button opens the payment. */
    private fun openPayment(): Pair<FuelingCheckoutActivity, Intent> {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        val session = Gson().fromJson("""{"id":90,"status":"FUELED","units":20.0,"total":117.8}""", FuelSession::class.java)
        // Frames are paused before the screen is built; runUntil then advances until each
        // condition holds.
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(FuelingCheckoutActivity::class.java,
            Intent(app, FuelingCheckoutActivity::class.java).putExtra("session", session)).setup().get()
        ComposeScreen.runUntil { ComposeScreen.button(activity, "Trocar forma de pagamento") != null }
        ComposeScreen.click(activity, "Trocar forma de pagamento")
        // peekNextStartedActivity leaves the started Intent queued, while nextStartedActivity
        // removes and returns it. The returned Intent is therefore the one the click launched.
        ComposeScreen.runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return activity to shadowOf(activity).nextStartedActivity
    }

    /** The payment is a FUEL purchase of the session (its id and total): its Pix orders the fueling (POST fueling/order). */
    @Test
    fun theSessionsPaymentIsAFuelPurchaseThatItsPixOrders() {
        // The Pix screen's confirm posts this order and shows its qrCode, PIX-55.
        server.answer("POST /fuel/fueling/order", """{"id":55,"category":"FUEL","paymentType":"PIX","status":"PAYMENT_PENDING","qrCode":"PIX-55","total":117.8}""")
        val buy = openPayment().second
        assertEquals(ProductBuyDialog::class.java.name, buy.component!!.className)
        val request = buy.getParcelableExtra<ProductBuyRequest>("productBuyRequest")!!
        // Comparing pairs checks the FUEL type and the session id 90, carried as marketPlaceId, in
        // one assertion.
        assertEquals("FUEL" to 90L, request.paymentType to request.marketPlaceId)

        // As the payment's "Trocar cartão" choice hands it on to Pix.
        val pix = Robolectric.buildActivity(PixPaymentActivity::class.java,
            Intent(buy).setClass(ApplicationProvider.getApplicationContext(), PixPaymentActivity::class.java).putExtra("TYPE_EXTRA", "PIX")).setup().get()
        // Waiting for PIX-55 on screen shows the reply was applied before the request body is
        // read.
        pix.binding.confirmButton.performClick()
        ComposeScreen.runUntil { pix.binding.pixCodeText.text.toString() == "PIX-55" }
        // single() also fails if the order was posted more than once.
        val sent = server.calls("POST /fuel/fueling/order").single().body!!.utf8()
        assertTrue(sent, "\"sessionId\":90" in sent && "\"paymentType\":\"PIX\"" in sent)
    }

    /** A card's payment orders the fueling, and its receipt follows (GET fueling/order/{id}/receipt). */
    @Test
    fun aCardPaymentOrdersTheFuelingAndItsReceiptFollows() {
        // The order id 55 is the one the receipt request on the next line is scripted for.
        server.answer("POST /fuel/fueling/order", """{"id":55,"category":"FUEL","status":"PAYMENT_PENDING","externalReference":"55"}""")
        server.answer("GET /fuel/fueling/order/55/receipt", """{"promotionText":"Pagamento pendente"}""")
        val (activity, buy) = openPayment()
        val card = Gson().fromJson("""{"id":31,"type":"CREDIT","lastDigits":"1111"}""", PaymentMethod::class.java)
        // Delivers a RESULT_OK to the checkout as if the card with id 31 were picked; the order
        // body must then carry paymentMethodId 31.
        shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, Intent().putExtra("paymentMethod", card))
        ComposeScreen.runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(server.calls("POST /fuel/fueling/order").single().body!!.utf8().contains("\"paymentMethodId\":31"))

        // The receipt is built from the Intent the checkout started, so its extras are exactly
        // what the checkout passed on.
        val receipt = Robolectric.buildActivity(FuelingReceiptActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        ComposeScreen.runUntil { "Pagamento pendente" in ComposeScreen.texts(receipt) }
        // Checked after the wait, so the screen holds both the fetched promotion text and its own
        // heading.
        assertTrue("Abastecimento concluído" in ComposeScreen.texts(receipt))
    }
}
