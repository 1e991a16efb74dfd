/*
 * Follows a login that the server answers with status 411 into the e-mail confirmation screen. The
 * login form is filled and submitted through Compose semantics actions, after keyboard insets are
 * applied so its button appears. The confirmation screen, built from the intent the login starts,
 * shows the masked address and the answer's text, stays with no user signed in, and finishes on
 * its action label.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi") // a phone's screen, with room for the form above the keyboard
class ValidateAccountEmailActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aLoginThatMustBeConfirmedByEmailShowsWhereTheLinkWentAndCloses() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The session manager is created with the app before the login screen is built.
        SessionManager2.getInstance(app)
        server.answer("POST /api/login", """{"message":"Confirme o e-mail","meta":{"title":"Confirme seu e-mail",
            "text":"Enviamos um link para o seu e-mail","maskedEmail":"m***@example.com","actionLabel":"Entendi"}}""", 411)
        ComposeScreen.pauseFrames() // the loading view animates without end
        // The login, as BaseActivity2.openAccountScreen(true) opens it, with the keyboard open (the button needs it).
        val login = Robolectric.buildActivity(AccountUserActivity::class.java, Intent(app, AccountUserActivity::class.java)
            .putExtra("shouldForceLogin", true).putExtra("isRegister", false)).setup().get()
        // The login form is ready once it shows two fields, e-mail then password.
        ComposeScreen.runUntil { ComposeScreen.fields(login).size == 2 }
        ViewCompat.dispatchApplyWindowInsets(ComposeScreen.composeView(login)!!, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).setVisible(WindowInsetsCompat.Type.ime(), true).build())
        // Compose has no EditText to type into, so each field's text is set through its SetText
        // semantics action.
        ComposeScreen.fields(login)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("maria@example.com"))
        ComposeScreen.fields(login)[1].config[SemanticsActions.SetText].action!!(AnnotatedString("segredo1"))
        // The button is looked for only after the fields are filled.
        ComposeScreen.runUntil { ComposeScreen.button(login, "Entrar") != null }
        ComposeScreen.button(login, "Entrar")!!.config[SemanticsActions.OnClick].action!!()

        // The server asks to confirm the device by e-mail (411): the screen tells where the link went.
        ComposeScreen.runUntil { shadowOf(login).peekNextStartedActivityForResult() != null }
        // Robolectric does not start the next activity, so it is built by hand from the intent the
        // login started.
        val next = shadowOf(login).nextStartedActivityForResult.intent
        assertEquals(ValidateAccountEmailActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(ValidateAccountEmailActivity::class.java, next).setup().get()
        ComposeScreen.runUntil { "m***@example.com" in ComposeScreen.texts(screen) }
        assertEquals(true, "Enviamos um link para o seu e-mail" in ComposeScreen.texts(screen))
        // A 411 answer leaves no signed-in user.
        assertNull(SessionManager2.getCurrentUser())
        ComposeScreen.click(screen, "Entendi")
        // The action label's click finishes the screen.
        assertEquals(true, screen.isFinishing)
    }
}
