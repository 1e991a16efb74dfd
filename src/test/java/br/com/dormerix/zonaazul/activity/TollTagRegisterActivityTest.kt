/*
 * Walks the toll-tag order form from zip code to confirmation against a canned address lookup. The
 * same submit button first sends the typed zip code to the lookup, whose answer shows and fills
 * the address fields. The terms link starts the web screen for a result, and that screen's accept
 * result is handed back to the form by hand. A second submit then starts the address confirmation,
 * whose parcelable order carries the signed-in user's name and phone, the typed number and the
 * lookup's shipment fee.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.dialog.AddressConfirmationDialog
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.TollTagOrderRequestBody
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TollTagRegisterActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * The zip code's lookup fills the address; with the number typed and the terms accepted, submitting
     * opens the address confirmation with the order: the user as recipient, the address and the shipment's fee.
     */
    @Test
    fun looksTheAddressUpAndConfirmsTheOrder() {
        signIn()
        server.answer("GET /toll-tag/address/01310100", """{"zipCode":"01310100","street":"Avenida Paulista",
            "district":"Bela Vista","city":"São Paulo","state":"SP","shipment":{"fee":15.0,"feeDescription":"Frete R$ 15,00"}}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), TollTagRegisterActivity::class.java)
        val activity = Robolectric.buildActivity(TollTagRegisterActivity::class.java, intent).setup().get()
        activity.binding.zipCodeInput.editText.setText("01310100")
        activity.binding.submitButton.performClick()
        idleUntil { activity.binding.addressContainer.visibility == View.VISIBLE }
        // The lookup's only query is quantity=1, the same quantity the order carries in the end.
        assertEquals("quantity=1", server.calls("GET /toll-tag/address/01310100")[0].url.query)
        assertEquals("São Paulo", activity.binding.cityInput.text)
        assertEquals("SP", activity.binding.stateInput.text.toString())

        activity.binding.numberInput.editText.setText("1000")
        activity.binding.terms.termsLink.performClick()
        val terms = shadowOf(activity).nextStartedActivityForResult
        assertEquals(371, terms.requestCode)
        // The web screen is built from the very intent the form started; Robolectric delivers no
        // result between activities by itself, so the accept result is passed back with
        // receiveResult.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, terms.intent).setup().get()
        web.binding.acceptButton.performClick()
        shadowOf(activity).receiveResult(terms.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)

        // Runs the main looper's work due within a second, so whatever the terms result posted has
        // run before the form is submitted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.submitButton.performClick()
        var confirmation: ShadowActivity.IntentForResult? = null
        // The confirmation is polled because it may start after the click returns; the var lets
        // the lambda hand it out.
        idleUntil { confirmation = shadowOf(activity).nextStartedActivityForResult; confirmation != null }
        assertEquals(AddressConfirmationDialog::class.java.name, confirmation!!.intent.component!!.className)
        assertEquals(101, confirmation!!.requestCode)
        val body = confirmation!!.intent.getParcelableExtra<TollTagOrderRequestBody>("tollTagOrderRequestBody")!!
        // Recipient and phone come from the signed-in user, not from any field the test typed.
        assertEquals("Maria Silva", body.recipient)
        assertEquals("11987654321", body.phone)
        assertEquals("Avenida Paulista", body.address!!.street)
        assertEquals("1000", body.address!!.number)
        assertEquals(1, body.quantity)
        // The amount is the lookup's shipment fee of 15.0 for a quantity of 1.
        assertEquals(15f, body.amount)
    }
}
