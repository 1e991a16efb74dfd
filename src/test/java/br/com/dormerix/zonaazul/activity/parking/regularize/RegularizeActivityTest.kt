/*
 * Takes a parking notice from the list to a Pix order under Robolectric. The regularization list
 * is fetched for the user's car, and a tapped notice opens the payment confirmation for its
 * amount. The method list is then fetched for that amount, and picking Pix posts the order and
 * shows its code. Each screen is built from the intent the previous one recorded. Each server
 * answer is registered just before the screen that needs it is built, so each fetch finds its
 * answer.
 */
package br.com.dormerix.zonaazul.activity.parking.regularize

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegularizeActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aTappedNoticeIsPaidForItsAmountAndOrdered() {
        // The single vehicle's plate becomes the registrationPlate query on the list fetch and a
        // field of the order.
        signIn(fields = """"vehicles":[{"id":10,"registrationPlate":"ABC1D23","type":"CAR"}]""")
        server.answer("GET /public-parking/regularization/all", """{"regularizations":[{"actCode":"AIT-123","amount":130.5}]}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // As the home opens the regularization for a parking login that supports it.
        val activity = Robolectric.buildActivity(RegularizeActivity::class.java,
            Intent(app, RegularizeActivity::class.java).putExtra("supportsActCode", true)).setup().get()
        // The test waits for loaded and then forces layout, so the Regularizar node can be found.
        idleUntil { activity.loaded.value }
        layOutPending(activity)
        assertEquals("ABC1D23", server.calls("GET /public-parking/regularization/all").single().url.queryParameter("registrationPlate"))
        composeNode(activity.window.decorView, "Regularizar").tap()
        // The notice's payment confirmation opens for its amount; its choice comes back to the order.
        val confirm = shadowOf(activity).nextStartedActivity
        assertEquals(ProductBuyDialog::class.java.name, confirm.component?.className)
        assertEquals("REGULARIZATION", confirm.getStringExtra("paymentType"))
        // The amount 130.5 reaches the dialog as a Float extra, 130.5f.
        assertEquals(130.5f, confirm.getFloatExtra("MARKET_PLACE_ITEM_VALUE", 0f))
        // The tapped notice is kept as the selected item, with its actCode AIT-123 for the order.
        assertEquals("AIT-123", activity.selectedItem.value?.actCode)
        // The confirmation's method field lists the methods for the notice's amount (it has no product yet).
        server.answer("GET /api/order/payment-types", """{"items":[{"type":"PIX","name":"Pix","enabled":true,"sectionIndex":0}]}""")
        val dialog = Robolectric.buildActivity(ProductBuyDialog::class.java, confirm).setup().get()
        dialog.binding.paymentMethodSelector.performClick()
        val methodsIntent = shadowOf(dialog).nextStartedActivity
        assertEquals(SelectPaymentMethodActivity::class.java.name, methodsIntent.component?.className)
        val methods = Robolectric.buildActivity(SelectPaymentMethodActivity::class.java, methodsIntent).setup().get()
        val list = methods.binding.recyclerView
        // This waits for at least two rows; the Pix type, the only one answered, is expected at
        // index 1.
        idleUntil { list.childCount > 1 }
        val typesCall = server.calls("GET /api/order/payment-types").single().url
        assertEquals("REGULARIZATION", typesCall.queryParameter("category"))
        // The amount query is the text 130.5, matching the notice, and category is REGULARIZATION.
        assertEquals("130.5", typesCall.queryParameter("amount"))
        // Pix orders the notice (POST regularization/order) and shows its code.
        list.getChildAt(1).performClick()
        val pixIntent = shadowOf(methods).nextStartedActivity
        // Picking Pix goes straight to the Pix screen from the method list.
        assertEquals(PixPaymentActivity::class.java.name, pixIntent.component?.className)
        server.answer("POST /public-parking/regularization/order", """{"id":55,"category":"REGULARIZATION","paymentType":"PIX","status":"PENDING","qrCode":"00020126reg-code","total":130.5}""")
        val pix = Robolectric.buildActivity(PixPaymentActivity::class.java, pixIntent).setup().get()
        // Confirming posts the order, and the code shown is the order answer's qrCode.
        pix.binding.confirmButton.performClick()
        idleUntil { pix.binding.pixCodeText.text.toString() == "00020126reg-code" }
        val order = server.calls("POST /public-parking/regularization/order").single().body!!.utf8()
        // The body is checked by substrings, so key order and other fields do not matter; on
        // failure the message prints the whole body.
        assertTrue(order, "\"actCode\":\"AIT-123\"" in order && "\"registrationPlate\":\"ABC1D23\"" in order && "\"paymentMethodType\":\"PIX\"" in order)
    }
}
