/*
 * Robolectric tests step through a form's screens against the ApiServer rule: the welcome screen,
 * one input screen per field, then the thank-you screen. Each case first answers the form's JSON
 * on the forms path with the id that the welcome screen gets as its typeformId extra. Navigation
 * is checked by taking the started intent from the previous screen and building the next activity
 * from it, as the platform would. After each step, ComposeScreen.runUntil waits for the text or
 * the started activity the next step needs. The firstField helper covers the welcome part for the
 * cases that only check a field's answer.
 */
package br.com.dormerix.zonaazul.activity.zulform

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.utils.FormState
import br.com.jalravo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A Zul form link: the welcome screen loads the form of its typeformId and its button opens the first field's screen;
 * the answered last field leads to the form's thank-you screen.
 */
@RunWith(RobolectricTestRunner::class)
class ZulFormWelcomeTest {
    /**
     * Serves the form JSON each case scripts and records the requests made.
     */
    @get:Rule val server = ApiServer()

    /** The form is kept app-wide (FormState) until its screens close: each case starts without one. */
    @After fun forgetTheForm() = FormState.clearFormState()

    /** Opens the welcome screen of the form [typeformId] and, from its button, the first field's screen. */
    private fun firstField(typeformId: String): ZulFormInputActivity {
        // Frames are paused before the screen is built, here and in the first case, so the waits
        // that follow drive it with runUntil.
        ComposeScreen.pauseFrames()
        // The typeformId extra names the form the screen requests.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ZulFormWelcomeActivity::class.java).putExtra("typeformId", typeformId)
        val screen = Robolectric.buildActivity(ZulFormWelcomeActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "Próximo" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Próximo")
        ComposeScreen.runUntil { shadowOf(screen).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off the queue, and the field's screen is built from
        // it.
        return Robolectric.buildActivity(ZulFormInputActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
    }

    @Test
    fun loadsTheFormAndGoesThroughItsFieldToItsThankYouScreen() {
        // One required long-text field and one thank-you screen, so answering that field is the
        // last step before the end.
        server.answer("GET /typeform/forms/f7Kq2", """{"id":"f7Kq2","title":"Conte como foi seu estacionamento",
            "fields":[{"id":"a1","ref":"comment","title":"O que podemos melhorar?","type":"long_text","validations":{"required":true}}],
            "thankyou_screens":[{"ref":"done","title":"Obrigado pela sua opinião!"}]}""")
        ComposeScreen.pauseFrames()
        // As AppUtils.openFormRoute opens it for a form link (path /f7Kq2).
        val intent = Intent(ApplicationProvider.getApplicationContext(), ZulFormWelcomeActivity::class.java).putExtra("typeformId", "f7Kq2")
        val screen = Robolectric.buildActivity(ZulFormWelcomeActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "Próximo" in ComposeScreen.texts(screen) }
        // The welcome screen's title view shows the form's title from the JSON.
        assertEquals("Conte como foi seu estacionamento", screen.requireViewById<TextView>(R.id.title_view).text.toString())
        ComposeScreen.click(screen, "Próximo")
        ComposeScreen.runUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val first = shadowOf(screen).nextStartedActivity
        assertEquals(ZulFormInputActivity::class.java.name, first.component!!.className)

        // The field is answered and sent: the thank-you screen follows.
        val field = Robolectric.buildActivity(ZulFormInputActivity::class.java, first).setup().get()
        // The field's screen shows the field's title from the JSON.
        assertEquals("O que podemos melhorar?", field.binding.titleView.text.toString())
        // Index 0 is the first text field on the screen.
        ComposeScreen.type(field, 0, "Mais vagas perto do centro")
        // The last field's button reads Enviar; the case waits until it can be found before
        // clicking it.
        ComposeScreen.runUntil { ComposeScreen.button(field, "Enviar") != null }
        ComposeScreen.click(field, "Enviar")
        ComposeScreen.runUntil { shadowOf(field).peekNextStartedActivity() != null }
        // After the only field, the next screen is the completion screen.
        assertEquals(ZulFormCompleteActivity::class.java.name, shadowOf(field).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPlateTypedIntoAnOptionalVehicleFieldIsSent() {
        // The field is not required and its ref names a vehicle text field; a plate typed into it
        // still leads to completion.
        server.answer("GET /typeform/forms/v3Pl8", """{"id":"v3Pl8","title":"Seu veículo",
            "fields":[{"id":"p1","ref":"vehicle_short_text","title":"Qual a placa?","type":"short_text","validations":{"required":false}}],
            "thankyou_screens":[{"ref":"done","title":"Obrigado!"}]}""")
        val field = firstField("v3Pl8")
        ComposeScreen.type(field, 0, "ABC1D23")
        ComposeScreen.runUntil { ComposeScreen.button(field, "Enviar") != null }
        ComposeScreen.click(field, "Enviar")
        ComposeScreen.runUntil { shadowOf(field).peekNextStartedActivity() != null }
        assertEquals(ZulFormCompleteActivity::class.java.name, shadowOf(field).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTimeWithASuffixIsRefusedAndTheFieldStays() {
        // A required short-text field whose ref is arrival_time.
        server.answer("GET /typeform/forms/t9Hr4", """{"id":"t9Hr4","title":"Sua vaga",
            "fields":[{"id":"h1","ref":"arrival_time","title":"A que horas chegou?","type":"short_text","validations":{"required":true}}],
            "thankyou_screens":[{"ref":"done","title":"Obrigado!"}]}""")
        val field = firstField("t9Hr4")
        // A time with a trailing "h" is expected to be refused.
        ComposeScreen.type(field, 0, "14:30h")
        ComposeScreen.runUntil { ComposeScreen.button(field, "Enviar") != null }
        ComposeScreen.click(field, "Enviar")
        // Advances the main looper's clock by 500 ms and runs what falls due, so a delayed
        // navigation would already have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // No screen was started and the field's screen is still open, which means the answer was
        // not accepted.
        assertEquals(null, shadowOf(field).peekNextStartedActivity())
        assertEquals(false, field.isFinishing)
    }
}
