package br.com.dormerix.zonaazul.activity.user

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.booking.ComposeScreen
import br.com.dormerix.zonaazul.activity.vehicle.composeNode
import br.com.dormerix.zonaazul.activity.vehicle.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordNewActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theConfirmedRecoveryEmailIsSentAndTheServersMessageShown() {
        server.answer("POST /api/password/forgot", """{"title":"E-mail enviado","body":"Confira sua caixa de entrada"}""")
        ComposeScreen.pauseFrames() // the loading view animates without end
        // As the login's "forgot password" link (AccountUserLambda kind 1) opens it.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ForgotPasswordNewActivity::class.java)
            .putExtra("DOCUMENT_EXTRA", "52998224725").putExtra("EMAIL_EXTRA", "maria@example.com")
        val screen = Robolectric.buildActivity(ForgotPasswordNewActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "Enviar" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Enviar")
        // The confirmation dialog names the address; its "Enviar" sends.
        ComposeScreen.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        composeNode(ShadowDialog.getLatestDialog().window!!.decorView, "Enviar").tap()
        ComposeScreen.runUntil { "Confira sua caixa de entrada" in ComposeScreen.texts(screen) }

        assertEquals("name=52998224725&value=maria%40example.com", server.calls("POST /api/password/forgot").single().body?.utf8())
        assertEquals(true, "E-mail enviado" in ComposeScreen.texts(screen))
    }
}
