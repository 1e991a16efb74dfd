/*
 * Tests the credit product list against a local ApiServer, from the product row to the checkout
 * and from the footer row to its follow-up screens. pickProduct opens the list, taps the product
 * row and returns the ProductBuyDialog intent it started. confirm builds that dialog, taps buy and
 * hands the dialog's result back to the list with receiveResult, because Robolectric does not pass
 * results between activities by itself. tapFooter opens the list for a given paymentType and taps
 * the row after the single product. Further tests cover a corporate master's products, a refused
 * checkout and a notification whose product id is not a number.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.activity.parking.onstreet.PurchaseConfirmationActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Product
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProductListActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * A getter, so each use fetches the application context afresh.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Opens the credit list as the activation's buy button does, and taps the first product. */
    private fun pickProduct(): Pair<ProductListActivity, Intent> {
        signIn()
        // The preferredPaymentMethod id 5 is the card that the checkout later sends as
        // paymentMethodId=5.
        server.answer("GET /api/order/products", """{"products":[{"id":7,"cads":2,"total":4.5,
            "preferredPaymentMethod":{"id":5,"type":"CREDIT_CARD","lastDigits":"1111"}}],"message":"Créditos"}""")
        val activity = Robolectric.buildActivity(ProductListActivity::class.java,
            Intent(app, ProductListActivity::class.java).putExtra("paymentType", "ORDER")).setup().get()
        val list = activity.binding.recyclerView
        idleUntil { list.childCount > 0 }
        val row = list.getChildAt(0)
        // The total 4.5 shows as "R$ 4,50", with a decimal comma and two places.
        assertEquals("R$ 4,50", row.findViewById<TextView>(br.com.jalravo.R.id.total_text)!!.text.toString())
        row.performClick()
        val confirm = shadowOf(activity).nextStartedActivity
        assertEquals(ProductBuyDialog::class.java.name, confirm.component?.className)
        // The dialog receives the tapped product as a Parcelable under "product".
        assertEquals(7L, confirm.getParcelableExtra<Product>("product")?.id)
        return activity to confirm
    }

    /** The confirmation opens with the product and its card; a tap on its buy button hands back its result. */
    private fun confirm(activity: ProductListActivity, confirm: Intent) {
        val dialog = Robolectric.buildActivity(ProductBuyDialog::class.java, confirm).setup().get()
        dialog.binding.buyButton.performClick()
        // The buy tap finishes the dialog; its result code and intent are then passed to the list
        // by hand.
        assertTrue(dialog.isFinishing)
        shadowOf(activity).receiveResult(confirm, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
    }

    @Test
    fun buyingCreditsChecksOutTheChosenProductAndOpensTheConfirmation() {
        val (activity, confirm) = pickProduct()
        // The checkout answer is set after picking, since it is needed only once the dialog's
        // result reaches the list.
        server.answer("POST /api/order/7/checkout", """{"id":99,"status":"PAYMENT_APPROVED","paymentType":"CREDIT_CARD"}""")
        confirm(activity, confirm)
        val started = mutableListOf<String?>()
        // nextStartedActivity hands out started activities one at a time, so each poll drains them
        // all into started. The wait ends once the confirmation is among them, whatever started
        // before it.
        idleUntil { started += generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }; PurchaseConfirmationActivity::class.java.name in started }
        // The checkout posts the preferred card's id, 5, as a form field.
        assertEquals("paymentMethodId=5", server.calls("POST /api/order/7/checkout").single().body!!.utf8())
    }

    /** Taps the list's footer, under its products, and gives back what it started for a result. */
    private fun tapFooter(paymentType: String): Pair<ProductListActivity, ShadowActivity.IntentForResult> {
        signIn()
        // Both product routes get the same one-product answer, so the helper works for either
        // paymentType the tests pass.
        server.answer("GET /api/order/products", """{"products":[{"id":7,"cads":2,"total":4.5}],"message":"Créditos"}""")
        server.answer("GET /wallet/wallet/products", """{"products":[{"id":7,"cads":2,"total":4.5}]}""")
        val activity = Robolectric.buildActivity(ProductListActivity::class.java,
            Intent(app, ProductListActivity::class.java).putExtra("paymentType", paymentType)).setup().get()
        val list = activity.binding.recyclerView
        // Adapter position 1 is the footer after the one product. Waiting for its holder makes
        // sure the footer is bound before the tap.
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        return activity to shadowOf(activity).nextStartedActivityForResult
    }

    @Test
    fun theRedeemCodeFooterOpensTheRedeemScreen() {
        val (_, started) = tapFooter("ORDER")
        assertEquals(RedeemCodeActivity::class.java.name, started.intent.component?.className)
        // The list starts the redeem screen with request code 340.
        assertEquals(340, started.requestCode)
    }

    /** Under BALANCE the footer is "Outro valor": the value typed goes on to its purchase, an order of that total. */
    @Test
    fun aCustomValueGoesOnToItsPurchase() {
        val (activity, started) = tapFooter("BALANCE")
        assertEquals(BalanceValueActivity::class.java.name, started.intent.component?.className)
        // This stands in for the value screen finishing with RESULT_OK and a total of 20; the list
        // then opens the buy dialog by itself.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, Intent().putExtra("total", 20f))
        val buy = shadowOf(activity).nextStartedActivity
        assertEquals(ProductBuyDialog::class.java.name, buy.component?.className)
        val dialog = Robolectric.buildActivity(ProductBuyDialog::class.java, buy).setup().get()
        // The dialog's product order carries the typed 20 as its total.
        assertEquals(20f, dialog.productOrder!!.total)
    }

    @Test
    fun aCompanyMasterIsOfferedItsCompanysProducts() {
        // With the corporate master role, the list takes its products from GET
        // /corporate/corporate.
        signIn("ROLE_APP", "ROLE_CORPORATE_MASTER")
        server.answer("GET /corporate/corporate", """{"products":[{"id":5,"cads":5,"total":29.5}]}""")
        val activity = Robolectric.buildActivity(ProductListActivity::class.java,
            Intent(app, ProductListActivity::class.java).putExtra("paymentType", "ORDER")).setup().get()
        val list = activity.binding.recyclerView
        idleUntil { list.childCount > 0 }
        assertEquals("R$ 29,50", list.getChildAt(0).findViewById<TextView>(br.com.jalravo.R.id.total_text)!!.text.toString())
        // The regular products route is never called for this role.
        assertTrue(server.calls("GET /api/order/products").isEmpty())
    }

    @Test
    fun aRefusedCheckoutShowsWhyAndOpensNoConfirmation() {
        val (activity, confirm) = pickProduct()
        // 422: the card was refused; the handler's message replaces the screen's default text.
        server.answer("POST /api/order/7/checkout", "{}", 422)
        confirm(activity, confirm)
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Autenticação não confere.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // This drains every activity started; none of them may be the confirmation.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(PurchaseConfirmationActivity::class.java.name in started)
    }

    /** A notification whose product id is no number opens the list, as one that names no product. */
    @Test
    fun aNotificationWhoseProductIdIsNoNumberOpensTheList() {
        signIn()
        val notification = Bundle().apply { putString("query", "productId=abc") }
        val activity = Robolectric.buildActivity(ProductListActivity::class.java, Intent(app, ProductListActivity::class.java)
            .putExtra("paymentType", "ORDER").putExtra("routeNotification", notification)).setup().get()
        // A visible toolbar is taken as the plain list having opened.
        assertEquals(View.VISIBLE, activity.toolbar.visibility)
    }
}
