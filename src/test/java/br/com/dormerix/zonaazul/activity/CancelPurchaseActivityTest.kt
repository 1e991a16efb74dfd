/*
 * Covers the purchase cancellation screen for the order id given in its "orderId" extra. The
 * screen loads the cancel terms for that order and shows its content once they arrive. Its help
 * button opens CancelDialog with the server's question. When the dialog returns RESULT_OK, the
 * screen posts the cancellation once and finishes with result code 5 and a notification bundle
 * that holds the server's description. When the terms answer carries no message, the button is
 * hidden.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.dialog.CancelDialog
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CancelPurchaseActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun cancellingAPurchaseShowsItsTermsAndReturnsTheCancelledNotice() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // 206: the purchase may be cancelled; the answer carries what the user gets back and the question to confirm.
        server.answer("GET /api/order/42/cancel",
            """{"description":"O valor volta ao seu saldo.","message":{"title":"Cancelar compra","body":"Deseja cancelar?"}}""", 206)
        // The same path is answered for both methods: GET gives the terms and POST gives the
        // outcome text placed in the notice.
        server.answer("POST /api/order/42/cancel", """{"description":"Compra cancelada."}""")
        val activity = Robolectric.buildActivity(CancelPurchaseActivity::class.java,
            Intent(app, CancelPurchaseActivity::class.java).putExtra("orderId", 42L)).setup().get()
        // The content stays hidden until the terms load, so its becoming visible is the sign that
        // the GET has been handled.
        idleUntil { activity.binding.content.visibility == View.VISIBLE }
        assertEquals("O valor volta ao seu saldo.", activity.binding.descriptionText.text.toString())
        activity.binding.helpButton.performClick()
        val confirm = shadowOf(activity).nextStartedActivity
        assertEquals(CancelDialog::class.java.name, confirm.component?.className)
        assertEquals("Deseja cancelar?", confirm.getStringExtra("message"))
        // The POST and the finish follow this result, which is why the test waits for isFinishing
        // next.
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, Intent())
        idleUntil { activity.isFinishing }
        assertEquals(1, server.calls("POST /api/order/42/cancel").size)
        // The screen's result code here is 5, not RESULT_OK, and the outcome travels in the
        // NOTIFICATION_MESSAGE_BUNDLE extra.
        assertEquals(5, shadowOf(activity).resultCode)
        val notice = shadowOf(activity).resultIntent.getBundleExtra("NOTIFICATION_MESSAGE_BUNDLE")!!
        assertEquals("buyCanceled", notice.getString("NOTIFICATION_TYPE"))
        assertEquals("Compra cancelada.", notice.getString("NOTIFICATION_MESSAGE"))
    }

    @Test
    fun aPurchaseWithNothingToConfirmShowsItsTermsWithoutTheCancelButton() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // An empty object carries no description and no message, so the screen has no question to
        // confirm.
        server.answer("GET /api/order/43/cancel", "{}")
        val activity = Robolectric.buildActivity(CancelPurchaseActivity::class.java,
            Intent(app, CancelPurchaseActivity::class.java).putExtra("orderId", 43L)).setup().get()
        idleUntil { activity.binding.content.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.helpButton.visibility)
    }
}
