/*
 * Walks the ticket payment flow from a typed code, from the ticket screen itself, through the
 * valet screens and from a scan. The code and scan screens hand a barcode to
 * EstaparPayTicketActivity. That screen posts the barcode together with the vehicle's plate for a
 * pre-checkout. Depending on the answer, it shows the garage, sends the user to request the car
 * from the valet, or moves on to the valet waiting screen. Compose screens are driven through
 * ComposeScreen with frames paused. View-based screens are read through the edit and texts
 * helpers, which walk the view tree.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.ParkingCheckout
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EstaparPayTicketActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aTypedTicketCodeOpensTheTicketWithItsCheckout() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        val code = Robolectric.buildActivity(EstaparPayCodeTicketActivity::class.java,
            Intent(app, EstaparPayCodeTicketActivity::class.java)).setup().get()
        // edit() returns the first EditText in the input's tree, whether the input is one itself
        // or contains one.
        edit(code.binding().codeInput)!!.setText("123456789012")
        code.binding().submitButton.performClick()
        val ticket = shadowOf(code).nextStartedActivity
        assertEquals(EstaparPayTicketActivity::class.java.name, ticket.component?.className)
        // The code screen passes the barcode only, so the test adds the vehicle extra itself
        // before building the ticket screen.
        assertEquals("123456789012", ticket.getStringExtra("barcode"))
        // Registered after the code screen but before the ticket screen is built, since the ticket
        // screen posts as soon as it starts.
        server.answer("POST /parking/order/pre-checkout", """{"preCheckoutId":5,"place":{"name":"Garagem Centro"},"referenceDate":"2026-12-16T10:00:00"}""")
        // The ticket is looked up for the code and the user's car; the garage it belongs to is shown.
        val vehicle = Vehicle("CAR", 10L, "ABC1D23", "Fiat", "1", "Uno", "2")
        // Intent(ticket) copies the started intent, so the barcode carries over next to the added
        // vehicle extra.
        val screen = Robolectric.buildActivity(EstaparPayTicketActivity::class.java, Intent(ticket).putExtra("VEHICLE_EXTRA", vehicle)).setup().get()
        idleUntil { server.calls("POST /parking/order/pre-checkout").isNotEmpty() }
        // The body is JSON holding exactly the barcode and the plate of the VEHICLE_EXTRA vehicle.
        assertEquals("""{"barcode":"123456789012","registrationPlate":"ABC1D23"}""", server.calls("POST /parking/order/pre-checkout").single().body!!.utf8())
        // texts() collects only shown, non-empty TextViews, so this passes once the garage name is
        // actually displayed.
        idleUntil { "Garagem Centro" in texts(screen.window.decorView) }
    }

    @Test
    fun aValetTicketAsksForTheCar() {
        // The session's vehicle list holds the same plate as the vehicle extra.
        signIn(fields = """"vehicles":[{"id":10,"registrationPlate":"ABC1D23","type":"CAR"}]""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // The valet flag in the pre-checkout answer is what sends this ticket on to the car
        // request screen.
        server.answer("POST /parking/order/pre-checkout", """{"preCheckoutId":5,"valet":true,"place":{"name":"Garagem Centro"}}""")
        server.answer("POST /parking/order/checkout", """{"id":77,"status":"PAYMENT_APPROVED"}""", 202)
        ComposeScreen.pauseFrames() // the loading view animates without end
        // As a typed ticket code opens the ticket.
        val vehicle = Vehicle("CAR", 10L, "ABC1D23", "Fiat", "1", "Uno", "2")
        val ticket = Robolectric.buildActivity(EstaparPayTicketActivity::class.java, Intent(app, EstaparPayTicketActivity::class.java)
            .putExtra("barcode", "123456789012").putExtra("VEHICLE_EXTRA", vehicle)).setup().get()
        // runUntil advances the paused frames until the screen starts another activity, and peek
        // leaves that intent in the queue for the next line.
        ComposeScreen.runUntil { shadowOf(ticket).peekNextStartedActivity() != null }
        val valetIntent = shadowOf(ticket).nextStartedActivity
        assertEquals(EstaparPayRequestVehicleValetActivity::class.java.name, valetIntent.component?.className)
        val valet = Robolectric.buildActivity(EstaparPayRequestVehicleValetActivity::class.java, valetIntent).setup().get()
        ComposeScreen.runUntil { "Solicitar veículo" in ComposeScreen.texts(valet) }
        // Clicks the Compose node that shows this text.
        ComposeScreen.click(valet, "Solicitar veículo")
        ComposeScreen.runUntil { shadowOf(valet).peekNextStartedActivity() != null }
        // Requesting the car posts the checkout with the same barcode and plate that the
        // pre-checkout used.
        assertEquals("""{"barcode":"123456789012","registrationPlate":"ABC1D23"}""", server.calls("POST /parking/order/checkout").single().body!!.utf8())
        assertEquals(EstaparPayVehicleValetActivity::class.java.name, shadowOf(valet).nextStartedActivity.component?.className)
    }

    /** A ticket paid at the cashier and waiting for the valet: the valet screen follows the order it polls. */
    @Test
    fun theValetScreenFollowsTheOrderItPolls() {
        signIn(fields = """"vehicles":[{"id":10,"registrationPlate":"ABC1D23","type":"CAR"}]""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // Here the pre-checkout answer is already a finished order held by the valet, so the
        // ticket screen goes straight to the valet waiting screen, which then polls the order by
        // its id, 77.
        server.answer("POST /parking/order/pre-checkout", """{"id":77,"status":"FINISHED","inValet":true,"valetInfo":{"minutesLeft":15}}""", 202)
        server.answer("GET /parking/order/77", """{"id":77,"status":"FINISHED","inValet":true,"valetInfo":{"minutesLeft":9}}""")
        ComposeScreen.pauseFrames()
        val ticket = Robolectric.buildActivity(EstaparPayTicketActivity::class.java, Intent(app, EstaparPayTicketActivity::class.java)
            .putExtra("barcode", "123456789012")).setup().get()
        ComposeScreen.runUntil { shadowOf(ticket).peekNextStartedActivity() != null }
        val valet = Robolectric.buildActivity(EstaparPayVehicleValetActivity::class.java, shadowOf(ticket).nextStartedActivity).setup().get()
        // The text follows the polled answer's minutesLeft (9), not the 15 from the pre-checkout,
        // which shows that the screen refreshed from its polling.
        ComposeScreen.runUntil { "Saia em até 9 minutos" in ComposeScreen.texts(valet) }
        // Stops the screen's polling so that no request keeps running after the test.
        valet.stopFetching()
    }

    /** A scanned ticket whose checkout asks for payment first (402) opens the ticket with that checkout. */
    @Test
    fun aScannedTicketThatAsksForPaymentOpensTheTicket() {
        signIn(fields = """"vehicles":[{"id":10,"registrationPlate":"ABC1D23","type":"CAR"}]""")
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("POST /parking/order/checkout", """{"preCheckoutId":5,"place":{"name":"Garagem Centro"}}""", 402)
        ComposeScreen.pauseFrames()
        val scan = Robolectric.buildActivity(EstaparPayScanTicketActivity::class.java, Intent(app, EstaparPayScanTicketActivity::class.java)).setup().get()
        // Drains every activity the scan screen started on creation, which leaves the queue empty
        // for the one the code triggers.
        while (shadowOf(scan).nextStartedActivity != null) Unit // without a camera the screen offers the typed code
        // Calls the scan callback directly with a code, as a successful scan would.
        scan.onCodeScanned("123456789012")
        ComposeScreen.runUntil { shadowOf(scan).peekNextStartedActivity() != null }
        val ticket = shadowOf(scan).nextStartedActivity
        assertEquals(EstaparPayTicketActivity::class.java.name, ticket.component?.className)
        // The body of the 402 answer travels as the ParkingCheckout extra, so the ticket opens
        // already knowing its garage.
        assertEquals("Garagem Centro", ticket.getParcelableExtra<ParkingCheckout>("parkingCheckout")?.place?.name)
    }

    private fun edit(v: View): EditText? = if (v is EditText) v else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { edit(v.getChildAt(it)) } else null

    /**
     * Depth-first, keeping child order, so the texts come out in layout order and hidden views are
     * skipped.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else if (v is TextView && v.isShown && v.text.isNotEmpty()) listOf(v.text.toString()) else emptyList()
}
