/*
 * Walks an IPVA payment through its steps on the debits screen and into the PIX screen. It uses
 * the signed-in user's vehicle and canned answers for the debit lookup and the order. The steps
 * are clicked by their texts in a fixed order, Pagar, the PIX option, then Pagar again, each
 * awaited before its click. The PIX screen is built from the intent the debit screen started, and
 * it shows the order's code in a view binding rather than in Compose.
 */
package br.com.dormerix.zonaazul.activity.debits

import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.signIn
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VehicleNewIpvaActivityTest {
    @get:Rule val server = ApiServer()

    /** The IPVA paid by its PIX option opens the PIX screen, whose order goes out as PIX and whose code shows. */
    @Test
    fun aPixOptionOpensThePixScreenWhoseOrderShowsItsCode() {
        // The vehicle's plate, renavam and state come from the session, and the order must carry
        // the plate.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        // A single PIX option whose total of 424.88 is 12.38 above the 412.5 subtotal.
        server.answer("POST /tax/debits/ipva/pay", """{"paymentEnabled":true,"items":[{"id":1,"title":"IPVA 2026","total":412.5}],
            "paymentOptions":[{"paymentType":"PIX","subtotal":412.5,"total":424.88}]}""")
        // The order answer is pending with qrCode PIX-9, which the PIX screen must show.
        server.answer("POST /tax/taxes/ipva/order", """{"id":9,"category":"IPVA","paymentType":"PIX","status":"PAYMENT_PENDING","qrCode":"PIX-9","total":424.88}""")
        ComposeScreen.pauseFrames() // the loading view animates without end
        val activity = Robolectric.buildActivity(VehicleNewIpvaActivity::class.java).setup().get()
        // Pagar is clicked twice, with the PIX option picked between the two clicks.
        for (step in listOf("Pagar", "PIX", "Pagar")) {
            ComposeScreen.runUntil { layOutPending(activity); step in ComposeScreen.texts(activity) }
            ComposeScreen.click(activity, step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the step's animated change
        }
        val pix = Robolectric.buildActivity(PixPaymentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The code is read from the view binding's text, not from Compose texts.
        ComposeScreen.runUntil { pix.binding.pixCodeText.text.toString() == "PIX-9" }
        val order = server.calls("POST /tax/taxes/ipva/order").single().body!!.utf8()
        // The order must go out as PIX and must name the session vehicle's plate.
        assertTrue(order, "\"paymentType\":\"PIX\"" in order && "ABC1D23" in order)
    }
}
