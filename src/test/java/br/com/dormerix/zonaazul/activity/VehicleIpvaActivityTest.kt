package br.com.dormerix.zonaazul.activity

import android.view.View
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
class VehicleIpvaActivityTest {
    @get:Rule val server = ApiServer()

    /** The IPVA checkout of the user's vehicle lists its installments; pay opens the confirmation for the total. */
    @Test
    fun listsTheVehiclesIpvaAndPayOpensTheConfirmation() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        server.answer("POST /tax/debits/ipva/pay", """{"items":[{"id":1,"title":"IPVA 2026 - cota única","total":980.4,"dueStatus":"OPEN"}],
            "total":980.4,"paymentEnabled":true}""")
        val activity = Robolectric.buildActivity(VehicleIpvaActivity::class.java).setup().get()
        idleUntil { activity.taxAdapter.items.size == 1 }

        assertTrue(server.calls("POST /tax/debits/ipva/pay")[0].body!!.utf8().contains("ABC1D23"))
        assertEquals(View.VISIBLE, activity.binding.bottomBar.visibility)
        assertTrue(activity.binding.totalText.text.toString(), activity.binding.totalText.text.contains("980,40"))

        activity.binding.payButton.performClick()
        val confirmation = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ProductBuyDialog::class.java.name, confirmation.intent.component!!.className)
        assertEquals(235, confirmation.requestCode)
    }
}
