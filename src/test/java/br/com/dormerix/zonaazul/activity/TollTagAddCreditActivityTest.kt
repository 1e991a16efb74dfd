/*
 * Drives the toll-tag credit screen against a canned pre-checkout answer and checks both what it
 * sends and what it shows. The intent extras become the request body, the answered items fill the
 * summary list and the answered total fills the footer. Once the summary is filled, a click on the
 * pay button must start the purchase confirmation for a result.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.idleUntil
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
class TollTagAddCreditActivityTest {
    @get:Rule val server = ApiServer()

    /** A credit of R$ 50 is priced by the server (its items and total); pay opens the confirmation for that total. */
    @Test
    fun pricesTheCreditAndPayOpensTheConfirmation() {
        signIn()
        // Registered before the activity is built, so the request made during setup finds it; the
        // total 52.5 is the sum of the two items, 50.0 plus 2.5.
        server.answer("POST /toll-tag/credit/pre-checkout", """{"message":{"title":"Recarga avulsa"},
            "items":[{"title":"Crédito","total":50.0},{"title":"Taxa de recarga","total":2.5}],"total":52.5,"serviceFee":2.5}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), TollTagAddCreditActivity::class.java)
            .putExtra("chargeValue", 50f).putExtra("origin", "SPORADIC")
        val activity = Robolectric.buildActivity(TollTagAddCreditActivity::class.java, intent).setup().get()
        // Two rows are awaited because the answer above holds two items.
        idleUntil { activity.summaryAdapter.items.size == 2 }

        val body = server.calls("POST /toll-tag/credit/pre-checkout")[0].body!!.utf8()
        // The Float extra 50f is expected as 50.0 in the JSON body, and the body is the assertion
        // message, so a failure shows what was sent.
        assertTrue(body, body.contains("\"chargeValue\":50.0") && body.contains("\"origin\":\"SPORADIC\""))
        assertEquals("Recarga avulsa", activity.binding.messageTitle.text.toString())
        // The total 52.5 must read "52,50": a comma as decimal separator and two decimals.
        assertTrue(activity.binding.footer.totalText.text.toString(), activity.binding.footer.totalText.text.contains("52,50"))

        activity.binding.footer.actionButton.performClick()
        // The confirmation is read from the next activity started for a result, and its request
        // code is checked as it stands.
        val confirmation = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ProductBuyDialog::class.java.name, confirmation.intent.component!!.className)
        assertEquals(235, confirmation.requestCode)
    }
}
