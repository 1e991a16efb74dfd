/*
 * Tests the payment-method chooser as an activation opens it, with a product built from JSON and a
 * canned list of payment types. The first test checks two things: the product's id 7 reaches the
 * request as productId, and the Pix row starts PixPaymentActivity with type PIX. The second test
 * passes a preselected CREDIT item marked disabled, while the server lists only Pix, and checks
 * that the content stays visible. Both tests find rows by the shown text of any TextView inside
 * them, through the two private helpers.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.PaymentTypeItem
import br.com.dormerix.zonaazul.model.Product
import br.com.dormerix.zonaazul.signIn
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectPaymentMethodActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theServersPaymentTypesAreListedAndPixOpensThePixPayment() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // Pix has sectionIndex 0 and credit has 1, the reverse of their order in the array, so the
        // test looks up the Pix row by its text rather than by its position.
        server.answer("GET /api/order/payment-types",
            """{"items":[{"type":"CREDIT","name":"Cartão de crédito","enabled":true,"sectionIndex":1},{"type":"PIX","name":"Pix","enabled":true,"sectionIndex":0}]}""")
        // As the activation asks for a method to pay its time option (ActivationPaymentFunction).
        val product = Gson().fromJson("""{"id":7,"cads":2,"total":4.5}""", Product::class.java)
        val intent = Intent(app, SelectPaymentMethodActivity::class.java).putExtra("paymentType", "ACTIVATION").putExtra("product", product)
        val activity = Robolectric.buildActivity(SelectPaymentMethodActivity::class.java, intent).setup().get()
        val list = activity.binding.recyclerView
        idleUntil { rowWith(list, "Pix") != null }
        assertEquals("7", server.calls("GET /api/order/payment-types").single().url.queryParameter("productId"))
        rowWith(list, "Pix")!!.performClick()
        val pix = shadowOf(activity).nextStartedActivity
        assertEquals(PixPaymentActivity::class.java.name, pix.component?.className)
        assertEquals("PIX", pix.getStringExtra("TYPE_EXTRA"))
    }

    /** A preselected type that the server reports disabled opens nothing, so the list is shown instead. */
    @Test
    fun aDisabledPreselectedTypeShowsTheList() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /api/order/payment-types", """{"items":[{"type":"PIX","name":"Pix","enabled":true,"sectionIndex":0}]}""")
        // The product JSON needs only the fields used here, and the request takes its id 7 as
        // productId.
        val product = Gson().fromJson("""{"id":7,"cads":2,"total":4.5}""", Product::class.java)
        val intent = Intent(app, SelectPaymentMethodActivity::class.java).putExtra("paymentType", "ACTIVATION").putExtra("product", product)
            .putExtra("paymentTypeItem", PaymentTypeItem("CREDIT", null, false))
        // The third argument of the preselected item is its enabled flag, false here.
        val activity = Robolectric.buildActivity(SelectPaymentMethodActivity::class.java, intent).setup().get()
        idleUntil { rowWith(activity.binding.recyclerView, "Pix") != null }
        assertEquals(View.VISIBLE, activity.binding.content.visibility)
    }

    /**
     * Returns the first direct child of the list whose subtree shows the text, or null while no
     * such row is bound, which lets idleUntil poll it.
     */
    private fun rowWith(list: ViewGroup, text: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }

    /**
     * Collects texts depth first; a TextView that is not shown adds nothing, but ViewGroups are
     * walked into whatever their visibility.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()
}
