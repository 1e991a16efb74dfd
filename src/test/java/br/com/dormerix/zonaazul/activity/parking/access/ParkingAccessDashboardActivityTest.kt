/*
 * Follows a parking access purchase from a route link on a dashboard, through the balances and
 * checkout screens and the payment confirmation, to the order request. The signed-in user has one
 * CAR vehicle, and the access dashboard answers a CAR balance. The pre-checkout answer supplies
 * the preferred card, id 5, which the order must use. Each activity is built from the intent the
 * one before it started, and the confirmation's result is handed back to the checkout by hand.
 */
package br.com.dormerix.zonaazul.activity.parking.access

import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.EstaparDashboardActivity
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ParkingAccessDashboardActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theAccessBalancesLoadAndCreditsAreBoughtWithTheConfirmedCard() {
        // The user's single vehicle is a CAR, the same type as the balance answered below.
        signIn(fields = """"vehicles":[{"id":10,"registrationPlate":"ABC1D23","type":"CAR"}]""")
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /parking/estapar/dashboard", "[]")
        server.answer("GET /parking-access/parking-access/dashboard", """{"balance":[{"credits":3,"vehicleType":"CAR"}]}""")
        server.answer("POST /parking-access/parking-access/pre-checkout",
            """{"quantity":1,"vehicleType":"CAR","total":12.0,"preferredPaymentMethod":{"id":5,"type":"CREDIT_CARD","lastDigits":"1111"}}""")
        server.answer("POST /parking-access/parking-access/order", """{"id":90,"status":"PAYMENT_APPROVED","total":12.0}""")
        ComposeScreen.pauseFrames() // the loading view animates without end
        // The Estapar dashboard's parking access link.
        val estapar = Robolectric.buildActivity(EstaparDashboardActivity::class.java, Intent(app, EstaparDashboardActivity::class.java)
            .putExtra("routeNotification", Bundle().apply { putString("path", "univates") })).setup().get()
        var accessIntent: Intent? = null
        // The dashboard starts the access screen by itself from the route extra, so the test waits
        // until a started intent shows up and keeps it.
        ComposeScreen.runUntil { accessIntent = shadowOf(estapar).nextStartedActivity; accessIntent != null }
        val access = Robolectric.buildActivity(ParkingAccessDashboardActivity::class.java, accessIntent).setup().get()
        // "CAR" shows because of the balance's vehicleType.
        ComposeScreen.runUntil { "CAR" in ComposeScreen.texts(access) }
        ComposeScreen.click(access, "Continuar")
        val checkoutIntent = shadowOf(access).nextStartedActivity
        // "Continuar" passes the balance's vehicle type to the checkout as an extra.
        assertEquals("CAR", checkoutIntent.getStringExtra("vehicleType"))
        val checkout = Robolectric.buildActivity(ParkingAccessCheckoutActivity::class.java, checkoutIntent).setup().get()
        ComposeScreen.runUntil { "Pagar" in ComposeScreen.texts(checkout) }
        ComposeScreen.click(checkout, "Pagar")
        // The payment confirmation, with the pre-checkout's card; a tap on its buy button hands back its choice.
        val confirm = shadowOf(checkout).nextStartedActivity
        // The expected payment type matches the route path the dashboard was opened with, in
        // capitals.
        assertEquals("UNIVATES", confirm.getStringExtra("paymentType"))
        val dialog = Robolectric.buildActivity(ProductBuyDialog::class.java, confirm).setup().get()
        dialog.binding.buyButton.performClick()
        // Robolectric does not return the dialog's result to its opener, so the test hands the
        // dialog's result code and intent to the checkout as the result of the confirm intent.
        shadowOf(checkout).receiveResult(confirm, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        ComposeScreen.runUntil { server.calls("POST /parking-access/parking-access/order").isNotEmpty() }
        val order = server.calls("POST /parking-access/parking-access/order").single().body!!.utf8()
        // Only the start of the body is checked: quantity 1, the vehicle type sent as
        // marketplaceType, and paymentMethodId 5 from the pre-checkout card. Anything after these
        // is not checked.
        assertEquals(true, order.startsWith("""{"quantity":1,"marketplaceType":"CAR","paymentMethodId":5"""))
    }
}
