/*
 * Opens the quote detail the way the quote results do: with a quote, a call to action titled
 * Contratar, live chat enabled and request code 202. Asking for a consultant posts to the quote
 * chat endpoint with the saved plate, then starts InsurerQuoteChatRequestedActivity with the
 * server's answer. Tapping the call to action finishes the screen with RESULT_OK and hands back
 * the same quote. The sign-in, the saved vehicle and the chat answer must exist before the
 * consultant tap.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.InsuranceChatRequested
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.form.FormCallToAction
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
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
class InsurerQuoteResultDetailActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun showsTheQuoteAsksForAConsultantAndHiresIt() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        SessionManager2.saveVehicle(app, Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("POST /insurer/insurance/quote/chat", """{"title":"Um consultor vai falar com você"}""")
        // Held frames keep an endlessly running animation from stopping the waits from settling.
        ComposeScreen.pauseFrames()
        // As the quote results open it ("seeMore") for a quote with a call to action.
        val quote = InsuranceQuote(id = 8L, insuranceCompany = Insurer().apply { name = "Porto Seguro" }, title = "R$ 1.200,00 por ano")
        val intent = Intent(app, InsurerQuoteResultDetailActivity::class.java).putExtra("quote", quote)
            .putExtra("callToAction", FormCallToAction(title = "Contratar")).putExtra("enabledLiveChat", true).putExtra("REQUEST_CODE", 202)
        val screen = Robolectric.buildActivity(InsurerQuoteResultDetailActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "Porto Seguro" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Falar com um consultor")
        // The chat activity starts only once the POST has been answered, so the test waits for a
        // queued start before taking it.
        ComposeScreen.runUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(InsurerQuoteChatRequestedActivity::class.java.name, chat.component!!.className)
        // The chat answer is read back as a Serializable extra, while the quote travels as a
        // Parcelable.
        assertEquals("Um consultor vai falar com você", (chat.getSerializableExtra("chatRequested") as InsuranceChatRequested).title)
        assertTrue(server.calls("POST /insurer/insurance/quote/chat")[0].body!!.utf8().contains("ABC1D23"))

        ComposeScreen.click(screen, "Contratar")
        // No wait comes between the Contratar click and these checks. The result is already set
        // once the click returns, with no network call in between.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(8L, shadowOf(screen).resultIntent.getParcelableExtra<InsuranceQuote>("quote")!!.id)
    }
}
