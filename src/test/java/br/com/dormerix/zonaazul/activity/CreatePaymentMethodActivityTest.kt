/*
 * Checks that adding a credit card sends the card to the server only in encrypted form. The screen
 * learns from the server which gateway to use. On submit it posts a form with a token and that
 * gateway's name. The test fills every field, clicks submit, waits for the post and inspects its
 * body.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreatePaymentMethodActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aNewCardGoesToTheCardVaultEncryptedForItsGateway() {
        signIn()
        // The gateway named here must come back as the gateway field of the checkout form.
        server.answer("GET /api/gateway/info", """{"gateway":"ADYEN"}""")
        server.answer("POST /api/payment/checkout", """{"id":31,"type":"CREDIT","lastDigits":"1111"}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // As the card list's add button opens the form for a credit card.
        val activity = Robolectric.buildActivity(CreatePaymentMethodActivity::class.java,
            Intent(app, CreatePaymentMethodActivity::class.java).putExtra("TYPE_EXTRA", "CREDIT")).setup().get()
        // Every card field is filled before the click, so the submit is not held back by an empty
        // input.
        activity.nameInput.setText("Maria Silva")
        activity.cardNumberInput.setText("4111111111111111")
        activity.expiryInput.setText("12/30")
        activity.securityCodeInput.setText("737")
        activity.documentInput.setText("52998224725")
        activity.submitButton.performClick()
        idleUntil { server.calls("POST /api/payment/checkout").isNotEmpty() }
        val form = server.calls("POST /api/payment/checkout").single().body!!.utf8()
        // The card travels only as the gateway's token: the wrapped key, "$", the sealed card.
        assertTrue(form, Regex("token=[A-Za-z0-9%]+%24[A-Za-z0-9%]+&gateway=ADYEN").containsMatchIn(form))
        // The body is passed as the failure message, and the leading digits of the typed card
        // number must appear nowhere in it.
        assertFalse(form, "4111" in form)
    }
}
