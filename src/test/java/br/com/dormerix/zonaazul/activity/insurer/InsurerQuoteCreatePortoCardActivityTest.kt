/*
 * Follows the new-card offer from its first fetch to the posted form answers. The screen fetches
 * the offer for the saved vehicle's plate and the PRE_CHECKOUT_ID_EXTRA, shows the bullets and the
 * more-info title, and its Continuar starts InsurerQuoteFormPortoCard with the offer's form and
 * request code 212. That form activity is then built from the captured intent, so the second half
 * runs on exactly what the first screen sent. The registered GET and POST answers must exist
 * before setup, because the fetch starts with the screen.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.form.FormPorto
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
class InsurerQuoteCreatePortoCardActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun showsTheCardOfferAndSendsItsForm() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        SessionManager2.saveVehicle(app, Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /insurer/insurance/checkout/pre-checkout/new-porto-card",
            """{"bullets":["Sem anuidade","Desconto no seguro"],"moreInfo":{"title":"Saiba mais"},"form":[{"title":"Dados do cartão","fields":[{"id":"dueDay","type":"RADIO","title":"Vencimento","options":[{"id":"10","text":"Dia 10"},{"id":"20","text":"Dia 20"}]}]}]}""")
        server.answer("POST /insurer/insurance/checkout/pre-checkout/new-porto-card", """{"id":5,"paymentType":"CREDIT_CARD"}""")
        ComposeScreen.pauseFrames()   // the loading view animates without end
        // As the quote's payment options open it (NEW_PORTO_CARD).
        val intent = Intent(app, InsurerQuoteCreatePortoCardActivity::class.java).putExtra("PRE_CHECKOUT_ID_EXTRA", 77).putExtra("REQUEST_CODE", 205)
        val screen = Robolectric.buildActivity(InsurerQuoteCreatePortoCardActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "Sem anuidade" in ComposeScreen.texts(screen) }
        val call = server.calls("GET /insurer/insurance/checkout/pre-checkout/new-porto-card")[0].url
        // Both query values are strings, so the int extra 77 arrives as "77". Comparing them as
        // one list reports both on a failure.
        assertEquals(listOf("ABC1D23", "77"), listOf(call.queryParameter("registrationPlate"), call.queryParameter("precheckoutId")))
        assertTrue(ComposeScreen.texts(screen).containsAll(listOf("Desconto no seguro", "Saiba mais")))

        ComposeScreen.click(screen, "Continuar")
        val form = shadowOf(screen).nextStartedActivity
        assertEquals(InsurerQuoteFormPortoCard::class.java.name, form.component!!.className)
        // The form travels as a FormPorto parcelable under "formPorto", and its first section
        // keeps the title from the GET answer.
        assertEquals("Dados do cartão", form.getParcelableExtra<FormPorto>("formPorto")!!.form!![0].title)
        assertEquals(212, form.getIntExtra("REQUEST_CODE", 0))

        // The card's form: a pick opens no keyboard, and CONTINUAR takes the tap; the answers go out.
        val cardForm = Robolectric.buildActivity(InsurerQuoteFormPortoCard::class.java, form).setup().get()
        ComposeScreen.runUntil { "Dia 10" in ComposeScreen.texts(cardForm) }
        ComposeScreen.click(cardForm, "Dia 10")
        // The wait lets the button node appear after the pick. The tap is then sent as the node's
        // OnClick semantics action, which runs the handler directly.
        ComposeScreen.runUntil { ComposeScreen.button(cardForm, "CONTINUAR") != null }
        ComposeScreen.button(cardForm, "CONTINUAR")!!.config[SemanticsActions.OnClick].action!!()
        ComposeScreen.runUntil { cardForm.isFinishing }
        // The answer is posted under the field id dueDay with the option id "10", not its text
        // "Dia 10". It is read only after the form has finished.
        assertTrue(server.calls("POST /insurer/insurance/checkout/pre-checkout/new-porto-card")[0].body!!.utf8().contains("\"dueDay\":\"10\""))
    }
}
