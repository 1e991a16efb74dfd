/*
 * Drives InsurerQuoteActivity through whichever state the quote status call answers.
 * QUOTATION_START shows a fields form whose CONTINUAR posts the answers, and CHECKOUT shows the
 * pre-checkout with its payment options. waysToPay brings a screen to its payment list. Each
 * payment test then builds the started form activity from the captured intent, so the pre-checkout
 * id 12 flows through unchanged. The card test signs in with a freshly generated RSA public key
 * and decrypts the tokenizer body with the private half to check the exact card JSON.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.model.PaymentMethod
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
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher

/**
 * The quote form: CONTINUAR applies the form's field rules, and posts the answers once they pass; the checkout's
 * Continuar lists the ways to pay, and a way opens its form for the pre-checkout: the card form tokenizes the card typed
 * for its payment method, the direct debit goes with the bank picked in the bank search.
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
        // Tapping CONTINUAR with the e-mail empty must show the required-field message.
        ComposeScreen.runUntil { layOutPending(screen); "this field is required" in ComposeScreen.texts(screen) }
        // An empty call list proves the field rules stopped the request before it was sent.
        assertTrue(server.calls("POST /insurer/insurance/quote").isEmpty())

        // The field is filled through the SetText semantics action of the node labelled E-mail.
        // The next CONTINUAR then passes the rules.
        composeNode(screen.window.decorView, "E-mail").config[SemanticsActions.SetText].action!!(AnnotatedString("maria@example.com"))
        ComposeScreen.click(screen, "CONTINUAR")
        ComposeScreen.runUntil { server.calls("POST /insurer/insurance/quote").isNotEmpty() }
        // The body keys the answer by the field id "email" that the start call's form declared.
        assertTrue(server.calls("POST /insurer/insurance/quote")[0].body!!.utf8().contains("\"email\":\"maria@example.com\""))
    }

    /** The checkout's ways to pay, as the insurer dashboard's quote shows them for the selected vehicle. */
    private fun waysToPay(): InsurerQuoteActivity {
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext<App>(), Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /insurer/insurance/quote/status", """{"status":"CHECKOUT"}""")
        server.answer("GET /insurer/insurance/checkout/pre-checkout", """{"id":12,"quote":{"insuranceCompany":{"name":"Seguradora Sul"}},
            "paymentOptions":[{"type":"CREDIT_CARD","title":"Cartão de crédito"},{"type":"DIRECT_DEBIT","title":"Débito em conta"}]}""")
        ComposeScreen.pauseFrames()
        val screen = Robolectric.buildActivity(InsurerQuoteActivity::class.java).setup().get()
        ComposeScreen.runUntil { layOutPending(screen); "Seguradora Sul" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Continuar")
        ComposeScreen.runUntil { "Formas de pagamento" in ComposeScreen.texts(screen) }
        return screen
    }

    @Test
    fun aWayToPayOfTheCheckoutOpensItsForm() {
        signIn()
        val screen = waysToPay()
        ComposeScreen.click(screen, "Débito em conta")
        val form = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(InsurerQuoteDirectDebitActivity::class.java.name, form.component!!.className)
        // A default of -1 makes a missing extra fail instead of matching.
        assertEquals(12, form.getIntExtra("PRE_CHECKOUT_ID_EXTRA", -1))
    }

    @Test
    fun theCardFormTokenizesTheCardTypedAndReturnsItsPaymentMethod() {
        // A new 2048-bit key pair is made on each run. Its public half, Base64 of the X.509
        // encoding, goes into the session through signIn's extra fields, which is the key the form
        // must encrypt with.
        val vault = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        signIn(fields = "\"publicKey\":\"${Base64.getEncoder().encodeToString(vault.public.encoded)}\"")
        server.answer("GET /insurer/insurance/checkout/pre-checkout/credit-card", """[{"title":"Cartão","fields":[{"id":"card","type":"CREDIT_CARD","title":"Dados do cartão"}]}]""")
        server.answer("POST /card-vault/card-tokenizer", """{"token":"tok-1"}""")
        server.answer("POST /insurer/insurance/checkout/pre-checkout/credit-card", """{"id":5,"type":"CREDIT","lastDigits":"1111"}""")
        val screen = waysToPay()
        ComposeScreen.click(screen, "Cartão de crédito")
        val form = Robolectric.buildActivity(InsurerQuoteCreditCardActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        ComposeScreen.runUntil { layOutPending(form); "Número do cartão" in ComposeScreen.texts(form) }

        // Fields are typed by position: number, holder name, then expiry as MMYY. "1230" must come
        // out as month "12" and year "2030" in the card JSON below.
        ComposeScreen.type(form, 0, "4111111111111111")
        ComposeScreen.type(form, 1, "MARIA SILVA")
        ComposeScreen.type(form, 2, "1230")
        ComposeScreen.click(form, "CONTINUAR")
        ComposeScreen.runUntil { shadowOf(form).resultCode == Activity.RESULT_OK }
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, vault.private) }
        // The tokenizer body is Base64 of an RSA PKCS#1 ciphertext. Decrypting it must give
        // exactly this JSON, so the field names, their order and the string types all count.
        val card = String(rsa.doFinal(Base64.getDecoder().decode(server.calls("POST /card-vault/card-tokenizer")[0].body!!.utf8())))
        assertEquals("""{"holderName":"MARIA SILVA","number":"4111111111111111","expirationMonth":"12","expirationYear":"2030"}""", card)
        // The pre-checkout POST carries the card field as the token tok-1 from the tokenizer's
        // answer.
        assertTrue(server.calls("POST /insurer/insurance/checkout/pre-checkout/credit-card")[0].body!!.utf8().contains("\"card\":{\"token\":\"tok-1\"}"))
        // The returned PaymentMethod is the one parsed from the POST answer, which is why its id
        // is 5.
        assertEquals(5L, shadowOf(form).resultIntent.getParcelableExtra<PaymentMethod>("paymentMethod")!!.id)
    }

    @Test
    fun theBankPickedInTheBankSearchGoesWithTheDirectDebit() {
        signIn()
        server.answer("GET /insurer/insurance/checkout/pre-checkout/direct-debit", """[{"title":"Débito em conta","fields":[{"id":"agency","type":"NUMBER","title":"Agência"},{"id":"accountNumber","type":"NUMBER","title":"Conta"}]}]""")
        server.answer("GET /insurer/insurance/checkout/pre-checkout/direct-debit/banks", """[{"name":"Banco do Brasil"},{"name":"Itaú"}]""")
        server.answer("POST /insurer/insurance/checkout/pre-checkout/direct-debit", """{"bankCode":341,"agency":1234,"accountNumber":56789}""")
        val screen = waysToPay()
        ComposeScreen.click(screen, "Débito em conta")
        val form = Robolectric.buildActivity(InsurerQuoteDirectDebitActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        ComposeScreen.runUntil { layOutPending(form); "Agência" in ComposeScreen.texts(form) }

        ComposeScreen.click(form, "Qual banco?")
        // The bank search is started for a result by the form. The test builds it from that
        // intent, taps the second row, and hands the search's code and intent back to the form
        // itself, because Robolectric doesn't route results between activities.
        val searchStart = shadowOf(form).nextStartedActivityForResult
        val search = Robolectric.buildActivity(InsurerQuoteSearchBankActivity::class.java, searchStart.intent).setup().get()
        ComposeScreen.runUntil { search.binding.bankList.adapter?.itemCount == 2 }
        // Measuring and laying out the list at 720 by 1400 creates the view holders. Without it
        // findViewHolderForAdapterPosition returns null.
        search.binding.bankList.apply { measure(0, 0); layout(0, 0, 720, 1400) }.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ComposeScreen.runUntil { search.isFinishing }
        shadowOf(form).receiveResult(searchStart.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        ComposeScreen.runUntil { layOutPending(form); "Itaú" in ComposeScreen.texts(form) }

        // Agency and account are typed by position. The picked bank goes out by its name under
        // preferredBank, not as the numeric bankCode.
        ComposeScreen.type(form, 0, "1234")
        ComposeScreen.type(form, 1, "56789")
        ComposeScreen.click(form, "CONTINUAR")
        ComposeScreen.runUntil { server.calls("POST /insurer/insurance/checkout/pre-checkout/direct-debit").isNotEmpty() }
        assertTrue(server.calls("POST /insurer/insurance/checkout/pre-checkout/direct-debit")[0].body!!.utf8().contains("\"preferredBank\":\"Itaú\""))
    }
}
