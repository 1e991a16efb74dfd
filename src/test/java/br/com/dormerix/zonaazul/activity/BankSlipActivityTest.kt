/*
 * Follows a bank slip for a product order from its issue to the pending slip screen, using the
 * canned answers of the ApiServer rule. The screen loads the user's address and fills its street
 * field. Once the generate button is enabled, a click opens MailReceiptDialog. After that dialog
 * returns RESULT_OK the screen starts PendingBankSlipActivity, and by then the order has been
 * posted once. The test then builds the pending screen from the started intent and checks that it
 * shows the document number.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.dialog.MailReceiptDialog
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BankSlipActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aBankSlipIsIssuedForTheUsersAddressAndOpensThePendingSlip() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // Both answers are registered before the activity is built, because setup() runs onCreate
        // and its requests can go out at once.
        server.answer("GET /api/user/address",
            """{"zipCode":"01310100","street":"Avenida Paulista","number":"1000","district":"Bela Vista","city":"São Paulo","state":"SP"}""")
        server.answer("POST /api/order/bank-slip", """{"id":99,"status":"PENDING","paymentType":"BANKSLIP","total":4.5,"documentNumber":"23790.12345 60000.000003"}""")
        // As SelectPaymentMethodActivity opens the bank slip for a product's order.
        val intent = Intent(app, BankSlipActivity::class.java).putExtra("TYPE_EXTRA", "BANKSLIP")
            .putExtra("productOrder", ProductOrder(7L, 2, 4.5f, null, "ORDER", false)).putExtra("paymentType", "ORDER")
        val activity = Robolectric.buildActivity(BankSlipActivity::class.java, intent).setup().get()
        // The button turning enabled shows that the address answer has been applied, so the street
        // text can be checked right after.
        idleUntil { activity.binding.generateButton.isEnabled }
        assertEquals("Avenida Paulista", activity.binding.streetText.text.toString())
        activity.binding.generateButton.performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(MailReceiptDialog::class.java.name, mail.component?.className)
        // Delivers RESULT_OK for the dialog's intent to the screen, as if the user had confirmed
        // it.
        shadowOf(activity).receiveResult(mail, Activity.RESULT_OK, Intent())
        var next: Intent? = null
        // The pending slip screen is started only after the dialog result is handled, so the loop
        // polls the started-activity queue until an intent shows up.
        idleUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(PendingBankSlipActivity::class.java.name, next!!.component?.className)
        // The form body carries only the product id from the ProductOrder extra (7), and single()
        // fails if the post is missing or repeated.
        assertEquals("productId=7", server.calls("POST /api/order/bank-slip").single().body!!.utf8())
        // The pending slip shows the new order's line.
        val pending = Robolectric.buildActivity(PendingBankSlipActivity::class.java, next).setup().get()
        assertFalse(pending.isFinishing)
        assertEquals(View.VISIBLE, pending.binding.documentNumberLayout.visibility)
    }
}
