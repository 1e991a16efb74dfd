/*
 * Drives a login that the server turns into a device check. The 426 answer to the login sends the
 * user to ValidateDeviceTypeActivity. Choosing the e-mail there asks for a one-time link, and the
 * e-mail validation screen then shows the server's text. Robolectric records started activities
 * without launching them, so each screen is built by hand from the intent its predecessor started,
 * and the steps must run in this order. All server answers are registered before the first screen
 * is built, because the screens call the server while they are being set up.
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi") // a phone's screen, with room for the form above the keyboard
class ValidateDeviceTypeActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aLoginFromANewDeviceConfirmedByEmailShowsWhereTheLinkWent() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // This is called for its effect before any screen exists, and the returned instance is not
        // kept.
        SessionManager2.getInstance(app)
        // The test relies on the 426 status to start the device check. The meta's masked phone and
        // e-mail become the choices offered on the device screen, shown for example as "E-mail:
        // m***@example.com".
        server.answer("POST /api/login", """{"message":"Valide este aparelho","meta":{"title":"Novo aparelho","text":"Confirme que é você",
            "maskedPhoneNumber":"(11) *****-4321","email":"maria@example.com","maskedEmail":"m***@example.com"}}""", 426)
        // This answers the OTP request that confirming the e-mail sends. Its text is what the last
        // step waits for on the validation screen.
        server.answer("POST /api/user/request-otp", """{"title":"Confirme seu e-mail","text":"Enviamos um link para o seu e-mail",
            "maskedEmail":"m***@example.com","actionLabel":"Entendi"}""")
        ComposeScreen.pauseFrames() // the loading views animate without end
        // The login, as BaseActivity2.openAccountScreen(true) opens it, with the keyboard open (the button needs it).
        val login = Robolectric.buildActivity(AccountUserActivity::class.java, Intent(app, AccountUserActivity::class.java)
            .putExtra("shouldForceLogin", true).putExtra("isRegister", false)).setup().get()
        // The wait is for both composed fields, since the e-mail goes to index 0 and the password
        // to index 1 below.
        ComposeScreen.runUntil { ComposeScreen.fields(login).size == 2 }
        // No real keyboard exists here, so the ime insets are dispatched straight to the compose
        // view: a bottom inset, with the type marked visible.
        ViewCompat.dispatchApplyWindowInsets(ComposeScreen.composeView(login)!!, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).setVisible(WindowInsetsCompat.Type.ime(), true).build())
        ComposeScreen.fields(login)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("maria@example.com"))
        ComposeScreen.fields(login)[1].config[SemanticsActions.SetText].action!!(AnnotatedString("segredo1"))
        // Waiting for the button lets the compositions that follow the inset and text changes run
        // before the click.
        ComposeScreen.runUntil { ComposeScreen.button(login, "Entrar") != null }
        ComposeScreen.button(login, "Entrar")!!.config[SemanticsActions.OnClick].action!!()

        // The server asks to validate this device (426): the user picks the e-mail and confirms it. The login starts the
        // device screen for its result, so that start is taken from the started-for-result ones too.
        ComposeScreen.runUntil { shadowOf(login).peekNextStartedActivityForResult() != null }
        // Building from the recorded intent gives the device screen exactly the extras the login
        // put there.
        val device = Robolectric.buildActivity(ValidateDeviceTypeActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent).setup().get()
        ComposeScreen.runUntil { "E-mail: m***@example.com" in ComposeScreen.texts(device) }
        ComposeScreen.click(device, "E-mail: m***@example.com")
        ComposeScreen.runUntil { "O e-mail abaixo ainda é válido?" in ComposeScreen.texts(device) }
        ComposeScreen.click(device, "Sim")

        // The link goes to that e-mail, and the e-mail validation tells where.
        ComposeScreen.runUntil { shadowOf(device).peekNextStartedActivityForResult() != null }
        // The form-encoded body turns the @ into %40. The full e-mail is sent, not the masked one.
        // single() also fails if the link was requested more than once.
        assertEquals("email=maria%40example.com", server.calls("POST /api/user/request-otp").single().body?.utf8())
        val next = shadowOf(device).nextStartedActivityForResult.intent
        assertEquals(ValidateAccountEmailActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(ValidateAccountEmailActivity::class.java, next).setup().get()
        // This is the text from the OTP answer, so the screen must show the server's reply, not a
        // fixed string.
        ComposeScreen.runUntil { "Enviamos um link para o seu e-mail" in ComposeScreen.texts(screen) }
    }
}
