/*
 * Checks that the insurer picker lists the insurers from the server and hands the tapped one back
 * to its caller. The test signs in and registers the insurer list answer. It then opens the
 * activity with a vehicle extra, waits for the first name to show and taps it. Last, it reads the
 * activity's result code and result intent through its Robolectric shadow.
 */
package br.com.dormerix.zonaazul.activity.insurer.insurance

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InsuranceListActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun listsTheInsurersAndReturnsThePickedOne() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        server.answer("GET /insurer/insurer", """[{"id":3,"insurerId":3,"name":"Porto Seguro"},{"id":4,"insurerId":4,"name":"Allianz"}]""")
        ComposeScreen.pauseFrames()
        // As the insurance landing opens it ("I have insurance").
        val intent = Intent(app, InsuranceListActivity::class.java).putExtra("VEHICLE_EXTRA", Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        val screen = Robolectric.buildActivity(InsuranceListActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "Porto Seguro" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Porto Seguro")
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The tapped entry has id 3 and insurerId 3, so this value alone does not show which of
        // the two fields the screen hands back.
        assertEquals(3L, shadowOf(screen).resultIntent.extras!!.get("INSURER_ID"))
    }
}
