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
import app.phone.AccountScreenStep
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.model.User
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi") // a phone's screen, with room for the form above the keyboard
class AccountUserRegisterTest {
    @get:Rule val server = ApiServer()

    /** Types [values] into the step's fields, in their order, and taps the enabled main button [label]. */
    private fun fillAndContinue(screen: Activity, label: String, vararg values: String) {
        ComposeScreen.runUntil { ComposeScreen.fields(screen).size >= values.size }
        val fields = ComposeScreen.fields(screen)
        values.forEachIndexed { i, v -> fields[i].config[SemanticsActions.SetText].action!!(AnnotatedString(v)) }
        ComposeScreen.runUntil { ComposeScreen.button(screen, label) != null }
        ComposeScreen.button(screen, label)!!.config[SemanticsActions.OnClick].action!!()
    }

    /**
     * A new user's register, as BaseActivity2.openAccountScreen(false) opens it, up to the summary's "Cadastrar": the
     * e-mail and document are checked, the terms page opens and is accepted, the password is typed twice.
     */
    private fun registerUpToTheSummary(): ActivityController<AccountUserActivity> {
        val app = ApplicationProvider.getApplicationContext<App>()
        SessionManager2.getInstance(app)
        server.answer("PUT /api/user/credentials", "")
        ComposeScreen.pauseFrames() // the loading spinner animates without end
        val intent = Intent(app, AccountUserActivity::class.java).putExtra("USER_EXTRA", null as User?)
            .putExtra("shouldForceLogin", false).putExtra("isRegister", true)
        val controller = Robolectric.buildActivity(AccountUserActivity::class.java, intent).setup()
        val screen = controller.get()
        ComposeScreen.runUntil { ComposeScreen.fields(screen).isNotEmpty() }
        // The keyboard is open while the user types.
        ViewCompat.dispatchApplyWindowInsets(ComposeScreen.composeView(screen)!!, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).setVisible(WindowInsetsCompat.Type.ime(), true).build())

        // Personal data: the e-mail and document are checked, then the terms page opens.
        fillAndContinue(screen, "Continuar", "maria@example.com", "52998224725", "Maria Silva", "11987654321")
        ComposeScreen.runUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        assertEquals("current=maria%40example.com&password=52998224725", server.calls("PUT /api/user/credentials").single().body?.utf8())
        val terms = shadowOf(screen).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, terms.intent.component!!.className)
        assertEquals("Maria Silva", terms.intent.getParcelableExtra<User>("USER_EXTRA")!!.name)
        // The terms are accepted: the terms page answers with the user.
        shadowOf(screen).receiveResult(terms.intent, Activity.RESULT_OK,
            Intent().putExtra("REQUEST_CODE", 152).putExtra("USER_EXTRA", terms.intent.getParcelableExtra<User>("USER_EXTRA")))

        // The password step follows, 300 ms after the terms' answer.
        ComposeScreen.runUntil { screen.currentStep == AccountScreenStep.Password }
        assertEquals(AccountScreenStep.Password.route, screen.navController.currentBackStackEntry!!.destination.route)

        // The password and its confirmation lead to the summary, whose "Cadastrar" registers the user.
        ComposeScreen.runUntil { layOutPending(screen); ComposeScreen.fields(screen).size == 2 }
        fillAndContinue(screen, "Continuar", "segredo1", "segredo1")
        ComposeScreen.runUntil { screen.currentStep == AccountScreenStep.Summary }
        ComposeScreen.runUntil { layOutPending(screen); ComposeScreen.button(screen, "Cadastrar") != null }
        return controller
    }

    @Test
    fun aNewUsersDataIsCheckedAndTheAcceptedTermsLeadToThePasswordStep() {
        server.answer("PUT /api/user", """{"id":7,"name":"Maria Silva","email":"maria@example.com","document":"52998224725"}""", 201)
        val screen = registerUpToTheSummary().get()
        ComposeScreen.button(screen, "Cadastrar")!!.config[SemanticsActions.OnClick].action!!()
        ComposeScreen.runUntil { screen.isFinishing }

        assertEquals(2, server.calls("PUT /api/user/credentials").size)
        val registered = server.calls("PUT /api/user").single().body!!.utf8()
        assertEquals(true, "\"password\":\"segredo1\"" in registered && "\"acceptTermsOfUse\":true" in registered)
        assertEquals(7L, SessionManager2.getCurrentUser()!!.id)
        // The new user goes on to register a vehicle.
        assertEquals(VehicleRegisterActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }

    /**
     * A register from a device that the server does not know yet (426): the phone's code is asked for and checked, and the
     * validated user goes back through the code request to the account screen, which closes as a signed-in one does.
     */
    @Test
    fun aRegisterFromANewDeviceGoesOnOnceThePhonesCodeIsChecked() {
        server.answer("PUT /api/user", """{"message":"Valide este aparelho","meta":{"title":"Novo aparelho","text":"Confirme que é você"}}""", 426)
        server.answer("POST /api/user/request-otp", """{"remainingTime":60,"canChangeNumber":true}""")
        server.answer("POST /api/user/verify-otp", "")
        val controller = registerUpToTheSummary()
        val screen = controller.get()
        ComposeScreen.button(screen, "Cadastrar")!!.config[SemanticsActions.OnClick].action!!()

        // The code request opens over the account screen, which a device stops behind it.
        ComposeScreen.runUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val otp = shadowOf(screen).nextStartedActivityForResult
        assertEquals(OTPRequestCodeNewActivity::class.java.name, otp.intent.component!!.className)
        controller.pause().stop()
        val request = Robolectric.buildActivity(OTPRequestCodeNewActivity::class.java, otp.intent).setup().get()
        ComposeScreen.runUntil { "Continuar" in ComposeScreen.texts(request) }
        ViewCompat.dispatchApplyWindowInsets(ComposeScreen.composeView(request)!!, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).setVisible(WindowInsetsCompat.Type.ime(), true).build())
        ComposeScreen.runUntil { true }
        ComposeScreen.click(request, "Continuar")
        ComposeScreen.runUntil { shadowOf(request).peekNextStartedActivityForResult() != null }

        // The code typed is checked; the code screen, then the code request, hand the validated user back.
        val validation = shadowOf(request).nextStartedActivityForResult.intent
        val code = Robolectric.buildActivity(OTPNewValidateCodeActivity::class.java, validation).setup().get()
        ComposeScreen.runUntil { ComposeScreen.fields(code).size >= 4 }
        ComposeScreen.fields(code)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("1234"))
        ComposeScreen.runUntil { code.isFinishing }
        assertEquals("""{"phoneNumber":"+5511987654321","otp":"1234"}""", server.calls("POST /api/user/verify-otp").single().body?.utf8())
        shadowOf(request).receiveResult(validation, shadowOf(code).resultCode, shadowOf(code).resultIntent)
        ComposeScreen.runUntil { request.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(request).resultCode)

        // Back on the account screen (started again, then handed the result) the user is the validated one, and it closes.
        controller.restart()
        shadowOf(screen).receiveResult(otp.intent, shadowOf(request).resultCode, shadowOf(request).resultIntent)
        controller.resume()
        ComposeScreen.runUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("maria@example.com", screen.currentUser!!.email)
        assertEquals(null, shadowOf(screen).peekNextStartedActivityForResult()) // the code request is not opened again
    }

    /** A register answered 426 with the phone the code went to: the code typed signs the new user in with that phone. */
    @Test
    fun aRegisterWhoseDeviceIsValidatedByTheCodeSentToThePhoneSignsIn() {
        server.answer("PUT /api/user", """{"message":"Valide este aparelho","meta":{"maskedPhoneNumber":"+5511987654321"}}""", 426)
        server.answer("POST /api/user/request-otp", """{"remainingTime":60,"canChangeNumber":true}""")
        server.answer("POST /api/login", """{"id":7,"name":"Maria Silva","email":"maria@example.com","document":"52998224725"}""")
        val screen = registerUpToTheSummary().get()
        ComposeScreen.button(screen, "Cadastrar")!!.config[SemanticsActions.OnClick].action!!()
        ComposeScreen.runUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }

        val code = Robolectric.buildActivity(OTPValidateCodeActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        ComposeScreen.runUntil { ComposeScreen.fields(code).size >= 4 }
        ComposeScreen.fields(code)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("2468"))
        ComposeScreen.runUntil { SessionManager2.getCurrentUser() != null }

        assertEquals("phone=11987654321&code=2468", server.calls("POST /api/login").single().body?.utf8())
        assertEquals(7L, SessionManager2.getCurrentUser()!!.id)
    }
}
