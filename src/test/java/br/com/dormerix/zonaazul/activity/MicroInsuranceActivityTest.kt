/*
 * Builds MicroInsuranceActivity as an activation detail would, with an empty MicroInsurance, the
 * activation payment type and activation id 55, against an order prepare answer. Once the product
 * name shows, the test checks the coverage list and that submitting does nothing before the terms
 * are accepted. After the terms are accepted through the payment option, submitting opens
 * ProductBuyDialog for result. Returning OK from that dialog with its payment method makes the
 * screen post the order. The order's plate query and body must carry the product id, the payment
 * method id and the activation id.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MicroInsuranceActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun showsTheOfferAndBuysItOnceTheTermsAreAccepted() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        SessionManager2.saveVehicle(app, Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        // Product 3 with preferred payment method 11, not yet opted in, with an address and two
        // coverages.
        server.answer("GET /micro-insurance/order/prepare",
            """{"product":{"id":3,"name":"Bens Protegidos","price":4.9,"preferredPaymentMethod":{"id":11,"type":"CREDIT_CARD"}},
                "hasOptedIn":false,"hasAddress":true,"productCoverages":["Roubo do celular","Danos ao veículo"]}""")
        server.answer("POST /micro-insurance/order", """{"id":9,"status":"APPROVED"}""")
        // As the activation detail screen opens it after an activation.
        val intent = Intent(app, MicroInsuranceActivity::class.java).putExtra("microInsurance", MicroInsurance())
            .putExtra("paymentType", "MICRO_INSURANCE_ACTIVATION").putExtra("activationId", 55L)
        val screen = Robolectric.buildActivity(MicroInsuranceActivity::class.java, intent).setup().get()

        // The product name appears only once the prepare answer is applied, so the test waits on
        // it.
        idleUntil { screen.binding.productName.text.toString() == "Bens Protegidos" }
        assertEquals(View.VISIBLE, screen.binding.coverageList.visibility)
        // One item per entry of productCoverages.
        assertEquals(2, screen.binding.coverageList.adapter!!.itemCount)

        screen.binding.submit.performClick()          // terms not accepted yet: nothing is bought
        // Null means no activity was started by the first tap.
        assertNull(shadowOf(screen).nextStartedActivity)
        screen.binding.paymentOptions.googlePayOption.root.performClick()   // accepts the terms
        screen.binding.submit.performClick()
        val buy = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ProductBuyDialog::class.java.name, buy.intent.component!!.className)
        // The buy dialog is started for result with request code 235.
        assertEquals(235, buy.requestCode)

        // The same payment method the dialog was opened with is returned, so paymentMethodId 11 in
        // the order comes from the preferred method.
        val method = buy.intent.getParcelableExtra<PaymentMethod>("paymentMethod")
        shadowOf(screen).receiveResult(buy.intent, Activity.RESULT_OK, Intent().putExtra("paymentMethod", method))
        // The order is posted only after the dialog's result is handled, so the test waits for it.
        idleUntil { server.calls("POST /micro-insurance/order").isNotEmpty() }
        val order = server.calls("POST /micro-insurance/order")[0]
        assertEquals("ABC1D23", order.url.queryParameter("registrationPlate"))
        val body = order.body!!.utf8()
        // Passing the body as the message shows it in full if any of the three fields is missing.
        assertTrue(body, body.contains("\"productId\":3") && body.contains("\"paymentMethodId\":11") && body.contains("\"activationId\":55"))
    }
}
