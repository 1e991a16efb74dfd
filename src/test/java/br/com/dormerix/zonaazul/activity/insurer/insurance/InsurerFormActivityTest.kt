/*
 * Walks the insurer form for a user who already has insurance: choose the insurer, then the
 * expiration month, then the bonus option, and check what is saved. Each step waits for its option
 * text to appear before tapping it. The save answer is registered before the screen opens, and the
 * saved body is read back from the recorded calls only at the end.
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InsurerFormActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun savesTheInsurerMonthAndBonusTheUserAlreadyHas() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        SessionManager2.saveVehicle(app, Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /insurer/insurer", """[{"id":3,"insurerId":3,"name":"Porto Seguro"},{"id":4,"insurerId":4,"name":"Allianz"}]""")
        server.answer("POST /insurer/insurer/save", """{"insurerId":4,"name":"Allianz","expirationMonth":6}""")
        ComposeScreen.pauseFrames()
        // As the insurer dashboard opens it for a user who already has insurance.
        val intent = Intent(app, InsurerFormActivity::class.java).putExtra("REQUEST_CODE", 130)
        val screen = Robolectric.buildActivity(InsurerFormActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "Allianz" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Allianz")
        ComposeScreen.runUntil { "Jun" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Jun")
        ComposeScreen.runUntil { "Não tenho classe de bônus" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Não tenho classe de bônus")

        // The policy upload prompt marks the end of the flow, and the save call is read only after
        // it has appeared.
        ComposeScreen.runUntil { "Envie a sua apólice atual" in ComposeScreen.texts(screen) }
        val body = server.calls("POST /insurer/insurer/save")[0].body!!.utf8()
        // Fragments are checked instead of the whole body, so field order and extra fields do not
        // matter. Month "Jun" must go out as 6, and the plate comes from the session vehicle,
        // since the intent carries only a request code.
        assertEquals(listOf(true, true, true), listOf("\"insurerId\":4", "\"expirationMonth\":6", "\"registrationPlate\":\"ABC1D23\"").map { it in body })
    }
}
