/*
 * Checks, under Robolectric and against a stubbed API server, the password-recovery flow end to
 * end. The login screen's "Esqueceu a senha?" link must start ForgotPasswordNewActivity. Once its
 * two fields are filled, "Enviar" must open a confirmation dialog, and that dialog's own "Enviar"
 * must post the form and show the server's reply. The reply is stubbed and frames are paused
 * before any screen is built, so each runUntil can drive the screens step by step.
 */
package br.com.dormerix.zonaazul.activity.user

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.tap
import br.com.dormerix.zonaazul.model.User
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordNewActivityTest {
    /**
     * A JUnit rule, so every test method gets its own stub server and its own record of calls.
     */
    @get:Rule val server = ApiServer()

    @Test
    fun theLoginsLinkOpensItAndTheConfirmedRecoveryEmailIsSent() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Called only for its effect. The returned instance is not kept.
        SessionManager2.getInstance(app)
        // The title and body of this reply are what the later waits and asserts look for on
        // screen.
        server.answer("POST /api/password/forgot", """{"title":"E-mail enviado","body":"Confira sua caixa de entrada"}""")
        ComposeScreen.pauseFrames() // the loading views animate without end
        // The login, as BaseActivity2.openAccountScreen(true) opens it: its "Esqueceu a senha?" link.
        val login = Robolectric.buildActivity(AccountUserActivity::class.java, Intent(app, AccountUserActivity::class.java)
            .putExtra("USER_EXTRA", null as User?).putExtra("shouldForceLogin", true).putExtra("isRegister", false)).setup().get()
        // The link appears only after composition has run, so clicking it earlier would find
        // nothing.
        ComposeScreen.runUntil { "Esqueceu a senha?" in ComposeScreen.texts(login) }
        ComposeScreen.click(login, "Esqueceu a senha?")
        // Robolectric does not launch the next screen; it only records the intent, and
        // nextStartedActivity takes it off that record.
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(ForgotPasswordNewActivity::class.java.name, intent.component!!.className)

        // Built from the recorded intent itself, so whatever extras the login put on it reach this
        // screen.
        val screen = Robolectric.buildActivity(ForgotPasswordNewActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { ComposeScreen.fields(screen).size == 2 }
        ComposeScreen.fields(screen)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("52998224725"))
        // One pass lets the typed text settle before the next field's semantics are read.
        ComposeScreen.runUntil { true }
        ComposeScreen.fields(screen)[1].config[SemanticsActions.SetText].action!!(AnnotatedString("maria@example.com"))
        ComposeScreen.runUntil { true }
        ComposeScreen.click(screen, "Enviar")
        // The confirmation dialog names the address; its "Enviar" sends.
        ComposeScreen.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        composeNode(ShadowDialog.getLatestDialog().window!!.decorView, "Enviar").tap()
        ComposeScreen.runUntil { "Confira sua caixa de entrada" in ComposeScreen.texts(screen) }

        // The body is form-encoded, so "@" arrives as "%40". single() fails if the confirmation
        // sent no request or more than one.
        assertEquals("name=52998224725&value=maria%40example.com", server.calls("POST /api/password/forgot").single().body?.utf8())
        assertEquals(true, "E-mail enviado" in ComposeScreen.texts(screen))
    }
}
