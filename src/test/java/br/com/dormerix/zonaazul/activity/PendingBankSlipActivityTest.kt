package br.com.dormerix.zonaazul.activity

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingBankSlipActivityTest {
    @Test
    fun aPendingBankSlipShowsItsLineAndCopiesIt() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // The pending order that is not Pix, as the product list hands it on (openPendingPayment).
        val order = Order().apply { id = 42L; category = "CAD"; paymentType = "BANKSLIP"; documentNumber = "23790.12345 60000.000003"; total = 20f }
        val activity = Robolectric.buildActivity(PendingBankSlipActivity::class.java,
            Intent(app, PendingBankSlipActivity::class.java).putExtra("pendingOrder", order)).setup().get()
        assertEquals(View.VISIBLE, activity.binding.documentNumberLayout.visibility)
        assertEquals(View.GONE, activity.binding.cancelButton.visibility)
        activity.binding.copyButton.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("23790.12345 60000.000003", clip.getItemAt(0).text.toString())
    }
}
