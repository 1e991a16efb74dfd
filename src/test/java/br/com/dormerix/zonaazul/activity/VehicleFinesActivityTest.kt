/*
 * Covers the fines flow for a signed-in user with one vehicle. The list screen sends the car's
 * plate to the provider's fines request, a fine row opens a detail screen, and paying goes through
 * a payment option list to ProductBuyDialog. One test enters from the dashboard's FINES entry and
 * pays a single fine; the other pays every listed fine from the screen's own button. Each next
 * screen is rebuilt from the intent the previous one recorded.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Application
import android.view.View
import android.widget.TextView
import analytics2.DashboardLauncher
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.TaxOrderRequest
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VehicleFinesActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * A car's fines (the dashboard's FINES entry), as the payment provider lists them: each row shows the fine's
     * reference and amount; a fine opened and paid by card goes to the payment confirmation of its checkout.
     */
    @Test
    fun listsTheFinesAndPaysOne() {
        // The plate ABC1D23 given here is what the provider request must later contain.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        // One debit means the list must end with exactly one row. Its total of 195.23 shows in
        // Brazilian format as 195,23.
        server.answer("POST /tax/tickets/provider", """{"debits":[{"id":1,"referenceCode":"AIT-5521","order":{"total":195.23}}]}""")
        // The single CREDIT_CARD option leaves the options list with one child, which is clicked
        // at index 0.
        server.answer("POST /tax/debits/fines/pay", """{"paymentOptions":[{"paymentType":"CREDIT_CARD","total":198.5}]}""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The launcher starts the screen on the application context, so the intent is taken from
        // the application's shadow.
        DashboardLauncher(app, "FINES").launch(0)
        val activity = Robolectric.buildActivity(VehicleFinesActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The list fills only after the provider request answers, so the check polls instead of
        // asserting at once.
        idleUntil { activity.binding.debitsList.childCount == 1 }

        assertTrue(server.calls("POST /tax/tickets/provider").single().body!!.utf8().contains("ABC1D23"))
        val row = activity.binding.debitsList.getChildAt(0)
        val label = row.findViewById<TextView>(R.id.label)!!.text.toString()
        // Passing the label as the message shows the actual text when either part is missing.
        assertTrue(label, "AIT-5521" in label && "195,23" in label)

        row.performClick()
        val detail = Robolectric.buildActivity(VehicleFinesDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The detail screen's checkout must be loaded before its button has anything to pay.
        idleUntil { detail.vehicleTaxesCheckout != null }
        detail.binding.loadingButton.performClick()
        // The presenter exists only after the button click above, so it is read after that click.
        val options = detail.paymentPresenter!!.binding.options
        idleUntil { options.childCount == 1 }
        options.getChildAt(0).performClick()
        var confirm: android.content.Intent? = null
        // nextStartedActivity consumes the intent and returns null on later polls. The "?:
        // confirm" keeps an intent found in an earlier pass from being lost.
        idleUntil { confirm = shadowOf(detail).nextStartedActivity ?: confirm; confirm != null }
        assertEquals(ProductBuyDialog::class.java.name, confirm!!.component!!.className)
        assertEquals("FINES", confirm!!.getStringExtra("paymentType"))
    }

    /**
     * The listed fines' Pagar (the screen's next step) asks their checkout; the option chosen goes to the confirmation,
     * whose purchase carries the fines' order for the PIX and bank slip screens.
     */
    @Test
    fun paysTheListedFines() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        // This debit has no order total. Here the pay answer's subtotal carries the amount.
        server.answer("POST /tax/tickets/provider", """{"debits":[{"id":1,"referenceCode":"AIT-5521"}]}""")
        server.answer("POST /tax/debits/fines/pay", """{"subtotal":195.23,"paymentOptions":[{"paymentType":"CREDIT_CARD","total":198.5}]}""")
        val activity = Robolectric.buildActivity(VehicleFinesActivity::class.java).setup().get()
        // Pagar becomes visible only once the fines have loaded, so its visibility is the wait
        // condition.
        idleUntil { activity.binding.nextButton.visibility == View.VISIBLE }
        assertEquals("Pagar", activity.binding.nextButton.text.toString())

        activity.binding.nextButton.performClick()
        // The payment sheet is created by the click on Pagar and read only afterwards.
        val options = activity.paymentSheet!!.binding.options
        idleUntil { options.childCount == 1 }
        options.getChildAt(0).performClick()
        var confirm: android.content.Intent? = null
        idleUntil { confirm = shadowOf(activity).nextStartedActivity ?: confirm; confirm != null }
        assertEquals(ProductBuyDialog::class.java.name, confirm!!.component!!.className)
        val purchase = confirm!!.getParcelableExtra<ProductBuyRequest>("productBuyRequest")!!
        assertEquals("FINES", purchase.paymentType)
        // The order in the purchase must name the signed-in car's plate, which shows it was built
        // from the user's vehicle.
        assertEquals("ABC1D23", purchase.bundleExtra!!.getParcelable<TaxOrderRequest>("taxOrderRequest")!!.registrationPlate)
    }
}
