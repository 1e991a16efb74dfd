/*
 * Checks the saved insurer screen. It shows the insurer loaded for the session vehicle's plate,
 * and picking a new month posts a save and then shows the month. The save answer carries month 6,
 * so the last wait depends on that answer as well as on the tap.
 */
package br.com.dormerix.zonaazul.activity.insurer.insurance

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InsurerSavedActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun showsTheVehicleInsurerAndSavesANewExpirationMonth() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        SessionManager2.saveVehicle(app, Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /insurer/insurer/ABC1D23", """{"insurerId":3,"name":"Porto Seguro","expirationMonth":3,"bonus":5}""")
        server.answer("POST /insurer/insurer/save", """{"insurerId":3,"name":"Porto Seguro","expirationMonth":6,"bonus":5}""")
        ComposeScreen.pauseFrames()
        // As the insurer dashboard opens it for a vehicle with a policy.
        val intent = Intent(app, InsurerSavedActivity::class.java).putExtra("autoOpenPolicyUpload", false).putExtra("REQUEST_CODE", 1)
        val screen = Robolectric.buildActivity(InsurerSavedActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "Porto Seguro" in ComposeScreen.texts(screen) }
        // Each label joins a field of the loaded answer to a fixed prefix: expirationMonth 3 gives
        // "Vencimento: 3" and bonus 5 gives "Classe de bônus: 5".
        assertTrue(ComposeScreen.texts(screen).containsAll(listOf("ABC1D23", "Vencimento: 3", "Classe de bônus: 5")))

        // Tapping the month label opens the month choices, which the next wait looks for.
        ComposeScreen.click(screen, "Vencimento: 3")
        ComposeScreen.runUntil { "Jun" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Jun")
        ComposeScreen.runUntil { "Vencimento: 6" in ComposeScreen.texts(screen) }
        val body = server.calls("POST /insurer/insurer/save")[0].body!!.utf8()
        // The body keeps insurerId 3 from the loaded insurer while the month changes from 3 to 6,
        // and it adds the session plate.
        assertEquals(listOf(true, true, true), listOf("\"expirationMonth\":6", "\"insurerId\":3", "\"registrationPlate\":\"ABC1D23\"").map { it in body })
    }
}
