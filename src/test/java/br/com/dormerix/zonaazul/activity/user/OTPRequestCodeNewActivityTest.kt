package br.com.dormerix.zonaazul.activity.user

import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.OTPAuth
import br.com.dormerix.zonaazul.model.User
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
class OTPRequestCodeNewActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theCodeIsSentToTheUsersPhoneAndTheCodeScreenOpens() {
        server.answer("POST /api/user/request-otp", """{"remainingTime":60,"canChangeNumber":true}""")
        ComposeScreen.pauseFrames() // the loading view animates without end
        // As BaseActivity2.openOtpScreen opens it for a register whose device must be validated.
        val user = User().apply { phoneNumber = "11987654321" }
        val intent = Intent(ApplicationProvider.getApplicationContext(), OTPRequestCodeNewActivity::class.java)
            .putExtra("OTP_USER", user).putExtra("OTP_USER_REGISTER", true)
        val screen = Robolectric.buildActivity(OTPRequestCodeNewActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "Continuar" in ComposeScreen.texts(screen) }
        // The keyboard is open (the button takes taps only then): the keyboard's insets as a device gives them.
        ViewCompat.dispatchApplyWindowInsets(ComposeScreen.composeView(screen)!!, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).setVisible(WindowInsetsCompat.Type.ime(), true).build())
        ComposeScreen.runUntil { true }
        ComposeScreen.click(screen, "Continuar")
        ComposeScreen.runUntil { shadowOf(screen).peekNextStartedActivity() != null }

        assertEquals("phoneNumber=11987654321", server.calls("POST /api/user/request-otp").single().body?.utf8())
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(OTPNewValidateCodeActivity::class.java.name, next.component!!.className)
        assertEquals(true, next.getBooleanExtra("OTP_USER_REGISTER", false))
        assertEquals("11987654321", next.getStringExtra("phoneNumber"))
        assertEquals(60L, next.getParcelableExtra<OTPAuth>("otpAuth")!!.remainingTime)

        // The code screen: the typed code is checked for the phone, and the screen closes once it is valid.
        server.answer("POST /api/user/verify-otp", "")
        val code = Robolectric.buildActivity(OTPNewValidateCodeActivity::class.java, next).setup().get()
        ComposeScreen.runUntil { ComposeScreen.fields(code).size >= 4 } // the four digits (the number sheet's field after them)
        ComposeScreen.fields(code)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("1234"))
        ComposeScreen.runUntil { code.isFinishing }
        assertEquals("""{"phoneNumber":"+5511987654321","otp":"1234"}""", server.calls("POST /api/user/verify-otp").single().body?.utf8())
    }

    @Test
    fun aMaskedNumbersCodeIsCheckedWithoutTheNumber() {
        server.answer("POST /api/user/verify-otp", "")
        ComposeScreen.pauseFrames()
        // As the request screen opens it when the server gave the number masked: the server has the number, as for a new code.
        val intent = Intent(ApplicationProvider.getApplicationContext(), OTPNewValidateCodeActivity::class.java)
            .putExtra("phoneNumber", "(11) *****-4321").putExtra("otpAuth", OTPAuth(60, true))
        val code = Robolectric.buildActivity(OTPNewValidateCodeActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { ComposeScreen.fields(code).size >= 4 }
        ComposeScreen.fields(code)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("1234"))
        ComposeScreen.runUntil { code.isFinishing }
        assertEquals("""{"otp":"1234"}""", server.calls("POST /api/user/verify-otp").single().body?.utf8())
    }
}
