/*
 * Tests the login form of the account screen, opened as the forced-login path opens it. open
 * builds the activity with frames paused and waits for the login and password fields. It then
 * feeds the compose view a 600 px IME inset to mimic an open keyboard. logIn fills both fields
 * through semantics actions and fires the "Entrar" button's click action. The first test checks
 * that a 406 reply shows the invalid-login message and leaves no session, and that a later 200
 * reply stores the user and finishes with RESULT_OK. The second test checks that login still goes
 * through after the keyboard insets go back to none.
 */
package br.com.dormerix.zonaazul.activity.user

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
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
class AccountUserActivityTest {
    @get:Rule val server = ApiServer()

    /** Opens the login as BaseActivity2.openAccountScreen(true) does. */
    private fun open(): AccountUserActivity {
        val app = ApplicationProvider.getApplicationContext<App>()
        SessionManager2.getInstance(app) // WelcomeActivity creates it before the login
        ComposeScreen.pauseFrames() // the loading spinner animates without end
        // The cast picks a typed putExtra overload, so USER_EXTRA is set to null instead of the
        // call being ambiguous.
        val intent = Intent(app, AccountUserActivity::class.java).putExtra("USER_EXTRA", null as User?)
            .putExtra("shouldForceLogin", true).putExtra("isRegister", false)
        val screen = Robolectric.buildActivity(AccountUserActivity::class.java, intent).setup().get()
        // Two fields, login then password, show that the login form has rendered.
        ComposeScreen.runUntil { ComposeScreen.fields(screen).size == 2 }
        // The keyboard is open while the user types: the screen gets
        // the keyboard's insets as a device gives them.
        ViewCompat.dispatchApplyWindowInsets(ComposeScreen.composeView(screen)!!, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).setVisible(WindowInsetsCompat.Type.ime(), true).build())
        return screen
    }

    /** Types the login and password and taps "Entrar". */
    private fun logIn(screen: AccountUserActivity, login: String, password: String) {
        val fields = ComposeScreen.fields(screen)
        fields[0].config[SemanticsActions.SetText].action!!(AnnotatedString(login))
        fields[1].config[SemanticsActions.SetText].action!!(AnnotatedString(password))
        ComposeScreen.runUntil { ComposeScreen.button(screen, "Entrar") != null }
        // Fires the semantics click action directly rather than a touch, so the button only has to
        // be present.
        ComposeScreen.button(screen, "Entrar")!!.config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun aWrongPasswordShowsTheInvalidLoginMessageAndTheRightOneKeepsTheUsersSession() {
        val screen = open()
        server.answer("POST /api/login", """{"message":"Senha incorreta"}""", 406)
        logIn(screen, "maria@example.com", "errada12")
        // Waits for an alert whose message is not empty, then compares that message with the 406
        // string resource.
        ComposeScreen.runUntil { DialogUtils.currentAlert?.binding?.messageView?.text?.isNotEmpty() == true }

        assertEquals(screen.getString(R.string.global_login_error_406), DialogUtils.currentAlert.binding.messageView.text.toString())
        // A refused login must leave no current user in the session.
        assertNull(SessionManager2.getCurrentUser())

        server.answer("POST /api/login", """{"id":5,"name":"Maria Silva","email":"maria@example.com","document":"52998224725"}""")
        logIn(screen, "maria@example.com", "segredo1")
        ComposeScreen.runUntil { SessionManager2.getCurrentUser() != null }

        // The last login call is form-encoded, with the @ in the e-mail escaped as %40.
        assertEquals("email=maria%40example.com&password=segredo1", server.calls("POST /api/login").last().body?.utf8())
        assertEquals(5L, SessionManager2.getCurrentUser()!!.id)
        assertEquals("Maria Silva", SessionManager2.getCurrentUser()!!.name)
        // The login closes and its caller gets the result.
        ComposeScreen.runUntil { screen.isFinishing }
        // RESULT_OK is what the caller receives from the finished login.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun theLoginIsSentAfterTheUserClosesTheKeyboard() {
        val screen = open()
        server.answer("POST /api/login", """{"id":5,"name":"Maria Silva","email":"maria@example.com","document":"52998224725"}""")
        // The user closes the keyboard before tapping "Entrar": the screen's keyboard insets go back to none.
        ViewCompat.dispatchApplyWindowInsets(ComposeScreen.composeView(screen)!!, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE).setVisible(WindowInsetsCompat.Type.ime(), false).build())
        // Ten idle passes let the screen lay out again after the insets change, before the fields
        // are typed into.
        repeat(10) { ComposeScreen.runUntil { true } }
        logIn(screen, "maria@example.com", "segredo1")
        ComposeScreen.runUntil { SessionManager2.getCurrentUser() != null }

        assertEquals(5L, SessionManager2.getCurrentUser()!!.id)
    }
}
