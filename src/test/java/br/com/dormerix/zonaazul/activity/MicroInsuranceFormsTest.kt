/*
 * The first test types a full zip code into MicroInsuranceZipCodeActivity, which starts
 * MicroInsuranceAddressActivity with the activation id. That form, built from the started intent,
 * looks the zip code up through POST /api/user/label, fills in street and city, and once the
 * number is typed hands back a UserAddress with OK. The second test has
 * MicroInsurancePhoneActivity send the phone number by PATCH. A 400 answer's message must appear
 * on screen; after the debounce, a retry with an empty OK answer starts the help page with the
 * ticket's url. texts collects all TextView text under a view.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Help
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.Ticket
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
/** The micro-insurance forms: the address (zip code, then the address looked up) and the help phone. */
class MicroInsuranceFormsTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theZipCodeOpensTheAddressFormThatLooksItUpAndHandsTheAddressBack() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        // The lookup answer supplies the street, district, city and state for the typed zip code.
        server.answer("POST /api/user/label", """{"zipCode":"01310100","street":"Avenida Paulista","district":"Bela Vista","city":"São Paulo","state":"SP"}""")
        // As the micro-insurance offer opens it for a user with no address.
        val zipIntent = Intent(app, MicroInsuranceZipCodeActivity::class.java).putExtra("microInsurance", MicroInsurance()).putExtra("activationId", 55L)
        val zipScreen = Robolectric.buildActivity(MicroInsuranceZipCodeActivity::class.java, zipIntent).setup().get()
        // Typing the full zip code alone starts the next screen; no button is tapped.
        zipScreen.findViewById<FormMaskedInputView>(R.id.input_zip_code)!!.setText("01310100")
        val next = shadowOf(zipScreen).nextStartedActivity
        assertEquals(MicroInsuranceAddressActivity::class.java.name, next.component!!.className)
        // The activation id is forwarded to the address form.
        assertEquals(55L, next.getLongExtra("activationId", 0))

        // Building from the started intent passes its extras through to the form.
        val form = Robolectric.buildActivity(MicroInsuranceAddressActivity::class.java, next).setup().get()
        // Advancing the main looper's clock runs the delayed fill; idleUntil then waits for the
        // lookup answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))   // the zip code is filled in after 300 ms
        idleUntil { form.streetInput.text == "Avenida Paulista" }
        // The lookup request body must carry the zip code.
        val lookup = server.calls("POST /api/user/label")[0].body!!.utf8()
        assertTrue(lookup, lookup.contains("01310100"))
        assertEquals("São Paulo", form.cityInput.text)

        form.numberInput.setText("1000")
        form.binding.continueButton.performClick()
        // The result is set right after the tap, with no wait needed.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val address = shadowOf(form).resultIntent.getParcelableExtra<UserAddress>("userAddress")!!
        // The state "SP" comes from the lookup and the number from the input.
        assertEquals(listOf("01310100", "Avenida Paulista", "1000", "SP"), listOf(address.zipCode, address.street, address.number, address.state))
    }

    @Test
    fun theHelpPhoneIsSavedBeforeTheHelpPageOpensAndARefusalShowsItsMessage() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        // As the activation detail opens it for a help that needs the user's phone.
        val insurance = MicroInsurance().apply { ticket = Ticket("Seguro", Help(url = "http://localhost:8080/help/1", needsPhoneNumber = true)) }
        val intent = Intent(app, MicroInsurancePhoneActivity::class.java).putExtra("microInsurance", insurance)
        val screen = Robolectric.buildActivity(MicroInsurancePhoneActivity::class.java, intent).setup().get()

        // The first PATCH is answered 400 with a message for the screen to show.
        server.answer("PATCH /micro-insurance/user", """{"message":"Telefone inválido"}""", 400)
        screen.binding.inputPhone.setText("11987654321")
        screen.binding.nextButton.performClick()
        // Searches the text of the whole window so the message is found whatever view shows it.
        idleUntil { texts(screen.window.decorView).contains("Telefone inválido") }

        // Sets an empty body with the default status for the retry.
        server.answer("PATCH /micro-insurance/user", "")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // the button takes taps again after its debounce
        screen.binding.nextButton.performClick()
        // Waits for both the second PATCH and a started activity; peek leaves the start queued so
        // nextStartedActivity below still returns it.
        idleUntil { server.calls("PATCH /micro-insurance/user").size == 2 && shadowOf(screen).peekNextStartedActivity() != null }
        // Index 1 is the retry, which carries the typed phone number.
        assertTrue(server.calls("PATCH /micro-insurance/user")[1].body!!.utf8().contains("\"phoneNumber\":\"11987654321\""))
        assertEquals("http://localhost:8080/help/1", shadowOf(screen).nextStartedActivity.getStringExtra("url"))
    }

    /**
     * Unlike the maintenance helper this one does not trim, which is enough here since its result
     * is only searched with contains.
     */
    private fun texts(view: android.view.View): String = if (view is android.view.ViewGroup)
        (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) } else (view as? android.widget.TextView)?.text?.toString().orEmpty()
}
