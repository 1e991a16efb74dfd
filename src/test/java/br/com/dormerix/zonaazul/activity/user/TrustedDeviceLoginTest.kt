package br.com.dormerix.zonaazul.activity.user

import android.content.Intent
import androidx.compose.material.ModalBottomSheetValue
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
import br.com.dormerix.zonaazul.activity.MainActivity
import br.com.dormerix.zonaazul.activity.ValidateDeviceTypeActivity
import br.com.dormerix.zonaazul.model.OTPAuth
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
class TrustedDeviceLoginTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aLoginFromANewDeviceGoesOnWithTheCodeSentToThePhone() {
        val app = ApplicationProvider.getApplicationContext<App>()
        SessionManager2.getInstance(app)
        server.answer("POST /api/login", """{"message":"Valide este aparelho","meta":{"title":"Novo aparelho",
            "text":"Confirme que é você","maskedPhoneNumber":"(11) *****-4321","maskedEmail":"m***@example.com"}}""", 426)
        server.answer("POST /api/user/request-otp", """{"remainingTime":60,"canChangeNumber":true}""")
        ComposeScreen.pauseFrames() // the loading views animate without end
        // The login, as BaseActivity2.openAccountScreen(true) opens it, with the keyboard open (the button needs it).
        val login = Robolectric.buildActivity(AccountUserActivity::class.java, Intent(app, AccountUserActivity::class.java)
            .putExtra("shouldForceLogin", true).putExtra("isRegister", false)).setup().get()
        ComposeScreen.runUntil { ComposeScreen.fields(login).size == 2 }
        ViewCompat.dispatchApplyWindowInsets(ComposeScreen.composeView(login)!!, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).setVisible(WindowInsetsCompat.Type.ime(), true).build())
        ComposeScreen.fields(login)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("maria@example.com"))
        ComposeScreen.fields(login)[1].config[SemanticsActions.SetText].action!!(AnnotatedString("segredo1"))
        ComposeScreen.runUntil { ComposeScreen.button(login, "Entrar") != null }
        ComposeScreen.button(login, "Entrar")!!.config[SemanticsActions.OnClick].action!!()

        // The server asks to validate this device (426): the user picks the SMS and confirms the number.
        ComposeScreen.runUntil { shadowOf(login).peekNextStartedActivity() != null }
        val choice = shadowOf(login).nextStartedActivity
        assertEquals(ValidateDeviceTypeActivity::class.java.name, choice.component!!.className)
        val device = Robolectric.buildActivity(ValidateDeviceTypeActivity::class.java, choice).setup().get()
        ComposeScreen.runUntil { "SMS: (11) *****-4321" in ComposeScreen.texts(device) }
        ComposeScreen.click(device, "SMS: (11) *****-4321")
        ComposeScreen.runUntil { "O número abaixo ainda é válido?" in ComposeScreen.texts(device) }
        ComposeScreen.click(device, "Sim")
        ComposeScreen.runUntil { shadowOf(device).peekNextStartedActivity() != null }
        val codeScreen = shadowOf(device).nextStartedActivity
        assertEquals(OTPValidateCodeActivity::class.java.name, codeScreen.component!!.className)
        assertEquals(60L, codeScreen.getParcelableExtra<OTPAuth>("otpAuth")!!.remainingTime)

        // The number is changed there: a code is asked for the new number, which the screen then shows.
        val code = Robolectric.buildActivity(OTPValidateCodeActivity::class.java, codeScreen).setup().get()
        ComposeScreen.runUntil { ComposeScreen.fields(code).size >= 4 } // the four digits (the number sheet's field after them)
        ComposeScreen.click(code, "Alterar número")
        ComposeScreen.runUntil { code.modalBottomSheetState.currentValue == ModalBottomSheetValue.Expanded }
        ComposeScreen.runUntil { // typed (again, should the sheet empty its field as it settles open) until SALVAR takes it
            ComposeScreen.fields(code).last().config[SemanticsActions.SetText].action!!(AnnotatedString("21998761234"))
            ComposeScreen.button(code, "SALVAR") != null
        }
        ComposeScreen.button(code, "SALVAR")!!.config[SemanticsActions.OnClick].action!!()
        ComposeScreen.runUntil { "(21) *****-1234" in ComposeScreen.texts(code) }
        assertEquals("phoneNumber=21998761234", server.calls("POST /api/user/request-otp").last().body?.utf8())

        // The code typed logs the user in with that number, and the main screen opens.
        server.answer("POST /api/login", """{"id":5,"name":"Maria Silva","email":"maria@example.com","document":"52998224725"}""")
        ComposeScreen.runUntil { code.modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden }
        ComposeScreen.runUntil { // typed again until the fields take it (they take nothing until the sheet has gone)
            ComposeScreen.fields(code)[0].config[SemanticsActions.SetText].action!!(AnnotatedString(""))
            ComposeScreen.fields(code)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("1234"))
            code.verificationCode.value.isNotEmpty()
        }
        ComposeScreen.runUntil { shadowOf(code).peekNextStartedActivity() != null && SessionManager2.getCurrentUser() != null }

        assertEquals("phone=21998761234&code=1234", server.calls("POST /api/login").last().body?.utf8())
        assertEquals(5L, SessionManager2.getCurrentUser()!!.id)
        assertEquals(MainActivity::class.java.name, shadowOf(code).nextStartedActivity.component!!.className)
    }
}
