package br.com.dormerix.zonaazul.activity.parking.regularize

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.tap
import org.junit.Assert.assertEquals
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
    fun aTappedNoticeOpensItsPaymentForItsAmount() {
        signIn(fields = """"vehicles":[{"id":10,"registrationPlate":"ABC1D23","type":"CAR"}]""")
        server.answer("GET /public-parking/regularization/all", """{"regularizations":[{"actCode":"AIT-123","amount":130.5}]}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // As the home opens the regularization for a parking login that supports it.
        val activity = Robolectric.buildActivity(RegularizeActivity::class.java,
            Intent(app, RegularizeActivity::class.java).putExtra("supportsActCode", true)).setup().get()
        idleUntil { activity.loaded.value }
        layOutPending(activity)
        assertEquals("ABC1D23", server.calls("GET /public-parking/regularization/all").single().url.queryParameter("registrationPlate"))
        composeNode(activity.window.decorView, "Regularizar").tap()
        // The notice's payment confirmation opens for its amount; its choice comes back to the order.
        val confirm = shadowOf(activity).nextStartedActivity
        assertEquals(ProductBuyDialog::class.java.name, confirm.component?.className)
        assertEquals("REGULARIZATION", confirm.getStringExtra("paymentType"))
        assertEquals(130.5f, confirm.getFloatExtra("MARKET_PLACE_ITEM_VALUE", 0f))
        assertEquals("AIT-123", activity.selectedItem.value?.actCode)
    }
}
