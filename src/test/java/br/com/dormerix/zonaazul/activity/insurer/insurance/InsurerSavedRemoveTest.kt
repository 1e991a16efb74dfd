/*
 * Covers taking the insurer off the vehicle from the saved insurer screen. The screen opens with
 * the insurer loaded for the session vehicle's plate. The test then goes through the menu, the
 * removal item and the confirmation dialog in that order, waiting for each one's text before
 * tapping. It ends by checking the delete call count and the result code.
 */
package br.com.dormerix.zonaazul.activity.insurer.insurance

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Não tenho mais seguro" on the saved insurer: the insurer of the vehicle is removed (DELETE insurer/{plate}) and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class InsurerSavedRemoveTest {
    @get:Rule val server = ApiServer()

    @Test
    fun removesTheInsurerTheUserNoLongerHas() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        SessionManager2.saveVehicle(app, Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /insurer/insurer/ABC1D23", """{"insurerId":3,"name":"Porto Seguro","expirationMonth":3,"bonus":5}""")
        // An empty answer body is enough, since only the number of delete calls and the screen's
        // result are checked.
        server.answer("DELETE /insurer/insurer/ABC1D23", "")
        ComposeScreen.pauseFrames()
        // As the insurer dashboard opens it for a vehicle with a policy.
        val intent = Intent(app, InsurerSavedActivity::class.java).putExtra("autoOpenPolicyUpload", false).putExtra("REQUEST_CODE", 1)
        val screen = Robolectric.buildActivity(InsurerSavedActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "Porto Seguro" in ComposeScreen.texts(screen) }

        ComposeScreen.click(screen, "DOTS")
        // The menu and then the dialog come up only after a tap, so these waits call layOutPending
        // each time before reading texts.
        ComposeScreen.runUntil { layOutPending(screen); "Não tenho mais seguro" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Não tenho mais seguro")
        ComposeScreen.runUntil { layOutPending(screen); "Excluir seguro" in ComposeScreen.texts(screen) }
        // "Excluir seguro" marks the confirmation dialog, and "Sim" is the button that confirms
        // it.
        ComposeScreen.click(screen, "Sim")
        ComposeScreen.runUntil { screen.isFinishing }
        // Exactly one delete is expected, so a repeated call would fail the test.
        assertEquals(1, server.calls("DELETE /insurer/insurer/ABC1D23").size)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
