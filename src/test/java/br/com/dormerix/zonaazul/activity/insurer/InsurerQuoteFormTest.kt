package br.com.dormerix.zonaazul.activity.insurer

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The quote form: CONTINUAR applies the form's field rules, and posts the answers once they pass; the checkout's
 * Continuar lists the ways to pay, and a way opens its form for the pre-checkout.
 */
@RunWith(RobolectricTestRunner::class)
class InsurerQuoteFormTest {
    @get:Rule val server = ApiServer()

    @Test
    fun continuePostsTheAnswersOnlyOnceTheFieldRulesPass() {
        signIn()
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext<App>(), Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /insurer/insurance/quote/status", """{"status":"QUOTATION_START"}""")
        server.answer("POST /insurer/insurance/quote/start", """[{"title":"Seus dados","fields":[{"id":"email","type":"EMAIL","title":"E-mail"}]}]""")
        server.answer("POST /insurer/insurance/quote", "")
        ComposeScreen.pauseFrames()
        // As the insurer dashboard's "Cotar seguro" opens it, for the selected vehicle.
        val screen = Robolectric.buildActivity(InsurerQuoteActivity::class.java).setup().get()
        ComposeScreen.runUntil { layOutPending(screen); "E-mail" in ComposeScreen.texts(screen) }

        ComposeScreen.click(screen, "CONTINUAR")
        ComposeScreen.runUntil { layOutPending(screen); "this field is required" in ComposeScreen.texts(screen) }
        assertTrue(server.calls("POST /insurer/insurance/quote").isEmpty())

        composeNode(screen.window.decorView, "E-mail").config[SemanticsActions.SetText].action!!(AnnotatedString("maria@example.com"))
        ComposeScreen.click(screen, "CONTINUAR")
        ComposeScreen.runUntil { server.calls("POST /insurer/insurance/quote").isNotEmpty() }
        assertTrue(server.calls("POST /insurer/insurance/quote")[0].body!!.utf8().contains("\"email\":\"maria@example.com\""))
    }

    @Test
    fun aWayToPayOfTheCheckoutOpensItsForm() {
        signIn()
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext<App>(), Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /insurer/insurance/quote/status", """{"status":"CHECKOUT"}""")
        server.answer("GET /insurer/insurance/checkout/pre-checkout", """{"id":12,"quote":{"insuranceCompany":{"name":"Seguradora Sul"}},
            "paymentOptions":[{"type":"CREDIT_CARD","title":"Cartão de crédito"},{"type":"DIRECT_DEBIT","title":"Débito em conta"}]}""")
        ComposeScreen.pauseFrames()
        val screen = Robolectric.buildActivity(InsurerQuoteActivity::class.java).setup().get()
        ComposeScreen.runUntil { layOutPending(screen); "Seguradora Sul" in ComposeScreen.texts(screen) }

        ComposeScreen.click(screen, "Continuar")
        ComposeScreen.runUntil { "Formas de pagamento" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Débito em conta")
        val form = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(InsurerQuoteDirectDebitActivity::class.java.name, form.component!!.className)
        assertEquals(12, form.getIntExtra("PRE_CHECKOUT_ID_EXTRA", -1))
    }
}
