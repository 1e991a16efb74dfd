/*
 * Checks that reporting a problem from the password-reset error dialog logs one "Tracking"
 * api_error entry. That entry must carry the reset endpoint, the signed-in user's email and the
 * server's answer body. The dialog is opened by calling showDialog directly, and its outcome is
 * fed back through Robolectric's shadow rather than by a tap.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theProblemReportedFromTheResetErrorCarriesItsEndpointEmailAndAnswer() {
        val user = signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java,
            Intent(app, ForgotPasswordActivity::class.java).putExtra("USER_EXTRA", user)).setup().get()
        // A 203 answer to the reset opens the error dialog; its "report a problem" returns OK with its intent.
        screen.showDialog("Problema encontrado", "Cadastro bloqueado", true)
        // The dialog runs as a started activity, so its intent is taken from the shadow's queue of
        // started activities.
        val dialog = shadowOf(screen).nextStartedActivity
        // Clears the log so that only entries written while handling the dialog's result are
        // searched below.
        ShadowLog.clear()
        // The dialog's own intent is handed back as the result data, as the comment above
        // describes the dialog doing.
        shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, dialog)

        // single throws unless exactly one "Tracking" message contains "api_error", so a missing
        // or a duplicated report both fail here.
        val report = ShadowLog.getLogsForTag("Tracking").map { it.msg }.single { "api_error" in it }
        assertTrue(report, "endpoint=/auth/password/reset" in report)
        assertTrue(report, "email=maria@example.com" in report)
        assertTrue(report, "response_body={\"message\":\"Cadastro bloqueado\"}" in report)
    }
}
