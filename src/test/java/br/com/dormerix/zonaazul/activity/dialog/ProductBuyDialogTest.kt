package br.com.dormerix.zonaazul.activity.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.gson.GsonSettings
import br.com.dormerix.zonaazul.model.Product
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.slide
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Confirming a purchase: sliding to pay hands back the product with the card it is paid by. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ProductBuyDialogTest {
    /** The confirmation as BaseActivity2.startPurchase(request, 235) opens it, for a product of the server's list and its card. */
    private fun open(card: String = """{"id":5,"type":"CREDIT_CARD","lastDigits":"1234"}"""): ProductBuyDialog {
        signIn()
        // A product of the server's list with the card it offers (ProductListActivity.buyWithPreferredMethod).
        val product = GsonSettings.configure(GsonBuilder()).create().fromJson(
            """{"id":7,"cads":2,"total":4.5,"preferredPaymentMethod":$card}""", Product::class.java)
        val request = ProductBuyRequest(paymentType = "ORDER", paymentMethod = product.preferredPaymentMethod, product = product)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ProductBuyDialog::class.java)
            .putExtra("productBuyRequest", request).putExtra("paymentType", "ORDER")
            .putExtra("paymentMethod", request.paymentMethod).putExtra("product", product)
        val dialog = Robolectric.buildActivity(ProductBuyDialog::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return dialog
    }

    @Test
    fun slidingToPayHandsBackTheOrder() {
        val dialog = open()
        slide(dialog.binding.slideToPay, 1f)
        assertTrue(dialog.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
        // What BaseActivity2.paymentRequestFrom reads: the product and the card it is paid by.
        val result = shadowOf(dialog).resultIntent
        assertEquals(7L, result.getParcelableExtra<Product>("product")!!.id)
        assertEquals(5L, result.getParcelableExtra<PaymentMethod>("paymentMethod")!!.id)
    }

    /** Back with no sheet out (the card has no installments to show) cancels the confirmation. */
    @Test
    fun backClosesTheConfirmation() {
        val dialog = open()
        dialog.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(dialog.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).resultCode)
    }

    /** A card whose installment list comes back empty still opens the confirmation, with no installment chosen. */
    @Test
    fun aCardWithAnEmptyInstallmentListOpens() {
        val dialog = open("""{"id":5,"type":"CREDIT_CARD","lastDigits":"1234","monthlyPayments":[]}""")
        assertEquals(null, dialog.selectedMonthlyPayment)
        assertFalse(dialog.isFinishing)
    }
}
