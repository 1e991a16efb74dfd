/*
 * Checks the landing screen's round trip. It opens with an InsuranceChatRequested "inform" extra
 * and request code 126, and its question tap shows a sheet whose call to action starts the insurer
 * list for a result. The list's pick then comes back out as this screen's own result. The sign-in
 * and the saved vehicle must be in place before setup, because the list intent carries that
 * vehicle.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity
import br.com.dormerix.zonaazul.model.InsuranceChatRequested
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InsurerInformLandingActivityTest {

    @Test
    fun theSheetCallToActionOpensTheInsurerListAndItsPickGoesBackToTheDashboard() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        SessionManager2.saveVehicle(app, Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        // As the insurer dashboard opens it after the quote chat's answer.
        val intent = Intent(app, InsurerInformLandingActivity::class.java).putExtra("inform", InsuranceChatRequested("Conte sobre o seu seguro"))
            .putExtra("REQUEST_CODE", 126)
        val screen = Robolectric.buildActivity(InsurerInformLandingActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "Conte sobre o seu seguro" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, app.getString(R.string.insurer_landing_question1))
        // The sheet is a classic View, not Compose, so its cta button is found by id and clicked
        // directly. sheet must already be non-null after the question tap.
        screen.sheet!!.findViewById<View>(R.id.cta)!!.performClick()
        // Running main-looper tasks posted within the next 200 ms makes sure a start posted after
        // the click has happened before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val list = shadowOf(screen).nextStartedActivityForResult
        assertEquals(InsuranceListActivity::class.java.name, list.intent.component!!.className)
        assertEquals(125, list.requestCode)
        assertEquals("ABC1D23", list.intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")!!.registrationPlate)

        // Feeding back RESULT_OK with INSURER_ID 3 makes the landing finish with OK. Its result
        // carries its own REQUEST_CODE 126, not the list's 125, and passes the insurer id through
        // unchanged.
        shadowOf(screen).receiveResult(list.intent, Activity.RESULT_OK, Intent().putExtra("INSURER_ID", 3L))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(126, shadowOf(screen).resultIntent.getIntExtra("REQUEST_CODE", 0))
        assertEquals(3L, shadowOf(screen).resultIntent.getLongExtra("INSURER_ID", 0))
    }
}
