/*
 * Covers the pending bank slip screen, opened with an Order extra named pendingOrder. The first
 * test needs no server answer. It checks that the document number row shows, that the cancel
 * button is hidden, and that the copy button puts the document number on the clipboard unchanged.
 * The second test answers DELETE /api/order/42, taps through the Compose confirmation and waits
 * for the screen to finish with result code 5.
 */
package br.com.dormerix.zonaazul.activity

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PendingBankSlipActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aPendingBankSlipShowsItsLineAndCopiesIt() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // The pending order that is not Pix, as the product list hands it on (openPendingPayment).
        val order = Order().apply { id = 42L; category = "CAD"; paymentType = "BANKSLIP"; documentNumber = "23790.12345 60000.000003"; total = 20f }
        val activity = Robolectric.buildActivity(PendingBankSlipActivity::class.java,
            Intent(app, PendingBankSlipActivity::class.java).putExtra("pendingOrder", order)).setup().get()
        assertEquals(View.VISIBLE, activity.binding.documentNumberLayout.visibility)
        // The view cancel button is hidden; cancelling in the next test goes through the Compose
        // text "Cancelar pagamento" instead.
        assertEquals(View.GONE, activity.binding.cancelButton.visibility)
        activity.binding.copyButton.performClick()
        // Reads the clipboard through the system service; the copied line is expected as the first
        // item's text.
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("23790.12345 60000.000003", clip.getItemAt(0).text.toString())
    }

    @Test
    fun cancellingThePaymentCancelsTheSlipsOrderAndCloses() {
        signIn()
        // The order id 42 in the extra decides the DELETE path, and the answer gives the order
        // back as CANCELED.
        server.answer("DELETE /api/order/42", """{"id":42,"category":"CAD","paymentType":"BANKSLIP","status":"CANCELED"}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        val order = Order().apply { id = 42L; category = "CAD"; paymentType = "BANKSLIP"; documentNumber = "23790.12345 60000.000003"; total = 20f }
        val activity = Robolectric.buildActivity(PendingBankSlipActivity::class.java,
            Intent(app, PendingBankSlipActivity::class.java).putExtra("pendingOrder", order)).setup().get()
        // "Cancelar pagamento" asks to cancel the slip; "Sim" cancels its order.
        ComposeScreen.click(activity, "Cancelar pagamento")
        ComposeScreen.click(activity, "Sim")
        idleUntil { activity.isFinishing }
        assertEquals(1, server.calls("DELETE /api/order/42").size)
        // The screen closes with result code 5 rather than RESULT_OK.
        assertEquals(5, shadowOf(activity).resultCode)
    }
}
