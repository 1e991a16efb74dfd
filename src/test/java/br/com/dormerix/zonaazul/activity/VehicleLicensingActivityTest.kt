/*
 * Tests the licensing screen as the dashboard starts it, with REFERENCE set to LICENSING. It sends
 * the vehicle's plate to the licensing checkout, lists the returned items with a total and a pay
 * bar, and its pay button starts ProductBuyDialog for a result. A refused checkout shows the
 * server's message, and only a server error offers the retry. The Pix test carries the
 * confirmation's ProductBuyRequest into PixPaymentActivity and checks the licensing order it
 * sends. Answers must be registered before start(), since building the screen fires the checkout.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.ProductBuyRequest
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
class VehicleLicensingActivityTest {
    @get:Rule val server = ApiServer()

    /** The screen as the dashboard starts it (DashboardLauncher: REFERENCE), for the user's vehicle. */
    private fun start(): VehicleLicensingActivity {
        // The vehicle's plate and renavam given here are what the checkout and order requests must
        // carry.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        // The REFERENCE extra picks which debt the screen handles, here licensing.
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleLicensingActivity::class.java).putExtra("REFERENCE", "LICENSING")
        return Robolectric.buildActivity(VehicleLicensingActivity::class.java, intent).setup().get()
    }

    @Test
    fun listsTheLicensingDebtAndPayOpensTheConfirmationForItsTotal() {
        // With one item and paymentEnabled true, the list gets one entry and the bottom bar shows.
        // The total 160.5 is formatted as 160,50.
        server.answer("POST /tax/debits/licensing/pay", """{"items":[{"id":1,"title":"Licenciamento 2026","total":160.5}],
            "total":160.5,"paymentEnabled":true}""")
        val activity = start()
        idleUntil { activity.taxesAdapter.items.size == 1 }

        // The checkout body must name the car's plate.
        assertTrue(server.calls("POST /tax/debits/licensing/pay")[0].body!!.utf8().contains("ABC1D23"))
        assertEquals(View.VISIBLE, activity.binding.bottomBar.visibility)
        assertTrue(activity.binding.totalText.text.toString(), activity.binding.totalText.text.contains("160,50"))

        activity.binding.payButton.performClick()
        val confirmation = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ProductBuyDialog::class.java.name, confirmation.intent.component!!.className)
        // The confirmation is started for a result under request code 235.
        assertEquals(235, confirmation.requestCode)
    }

    @Test
    fun aRefusedCheckoutShowsTheServersMessageAndOnlyAServerErrorOffersTheRetry() {
        // A 409 answer with a title and a message: the check expects only the message in the
        // status text, and neither the retry button nor the pay bar.
        server.answer("POST /tax/debits/licensing/pay", """{"title":"RENAVAM","message":"O RENAVAM não confere com a placa"}""", 409)
        var activity = start()
        idleUntil { activity.binding.statusMessage.text.isNotEmpty() }
        assertEquals("O RENAVAM não confere com a placa", activity.binding.statusMessage.text.toString())
        assertEquals(View.GONE, activity.binding.retryButton.visibility)
        assertEquals(View.GONE, activity.binding.bottomBar.visibility)

        // The answer is replaced with a 503, and a new screen is built from the same intent so
        // that its checkout runs afresh. This time the retry button must appear.
        server.answer("POST /tax/debits/licensing/pay", """{"message":"Serviço indisponível"}""", 503)
        activity = Robolectric.buildActivity(VehicleLicensingActivity::class.java, activity.intent).setup().get()
        idleUntil { activity.binding.retryButton.visibility == View.VISIBLE }
    }

    /** Pix, chosen in the confirmation (as the payment method list opens it, with the purchase), orders the vehicle's licensing and shows its code. */
    @Test
    fun payingByPixOrdersTheLicensingAndShowsItsCode() {
        // The total (165.32) differs from the subtotal (160.5). The order answer repeats 165.32.
        server.answer("POST /tax/debits/licensing/pay", """{"items":[{"id":1,"title":"Licenciamento 2026","total":160.5}],"total":165.32,"subtotal":160.5,"paymentEnabled":true}""")
        server.answer("POST /tax/taxes/licensing/order", """{"id":31,"category":"LICENSING","paymentType":"PIX","status":"PAYMENT_PENDING","qrCode":"00020126licensing","total":165.32}""")
        val activity = start()
        idleUntil { activity.taxesAdapter.items.size == 1 }
        activity.binding.payButton.performClick()
        val confirmation = shadowOf(activity).nextStartedActivityForResult.intent
        // The intent is built as the payment method list builds it, passing on the confirmation's
        // purchase unchanged.
        val pix = Intent(activity, PixPaymentActivity::class.java).putExtra("TYPE_EXTRA", "PIX").putExtra("paymentType", "LICENSING")
            .putExtra("productBuyRequest", confirmation.getParcelableExtra<ProductBuyRequest>("productBuyRequest"))
        val screen = Robolectric.buildActivity(PixPaymentActivity::class.java, pix).setup().get()
        screen.binding.confirmButton.performClick()
        // The order answer's qrCode is shown as it came.
        idleUntil { screen.binding.pixCodeText.text.toString() == "00020126licensing" }
        val sent = server.calls("POST /tax/taxes/licensing/order").single().body!!.utf8()
        // The order JSON must carry the plate, the renavam as registrationCode, and PIX as the
        // payment type.
        assertTrue(sent, "\"registrationPlate\":\"ABC1D23\"" in sent && "\"registrationCode\":\"12345678901\"" in sent && "\"paymentType\":\"PIX\"" in sent)
    }
}
