/*
 * Tests the fueling home against a scripted GET fueling/home reply. start registers the reply and
 * builds the screen with frames paused. It waits for the request and for uiState to hold the home,
 * then runs three more frames so the button reflects it. The test reads a session started
 * meanwhile on pause and resume, and opens the pump code screen with it. It then builds a second
 * home whose reply marks the service unavailable and checks that Abastecer starts nothing.
 */
package br.com.dormerix.zonaazul.activity.fuel

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FuelingHomeActivityTest {
    @get:Rule val server = ApiServer()

    private fun start(home: String): ActivityController<FuelingHomeActivity> {
        server.answer("GET /fuel/fueling/home", home)
        ComposeScreen.pauseFrames()
        val controller = Robolectric.buildActivity(FuelingHomeActivity::class.java).setup()
        val activity = controller.get()
        ComposeScreen.runUntil { server.calls("GET /fuel/fueling/home").isNotEmpty() }
        // fuelingHome stays null until the reply has been applied to the view model's state.
        ComposeScreen.runUntil { activity.viewModel.uiState.value.fuelingHome != null }
        repeat(3) { ComposeScreen.runUntil { true } } // the frames that recompose the button with the home
        return controller
    }

    /**
     * Pay at the pump: back on the home, a fueling started meanwhile is read again, and Abastecer opens the pump-code screen
     * on that session's status; while the service is unavailable nothing opens.
     */
    @Test
    fun startsAFuelingWithTheHomesSessionUnlessUnavailable() {
        signIn()
        // The pump code screen opened at the end shows Abastecendo… for this PROCESSING status of
        // session 77.
        server.answer("GET /fuel/fueling/status/77", """{"id":77,"status":"PROCESSING","total":12.5}""")
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val home = start("""{"serviceUnavailable":false}""")
        // The scripted reply is swapped for one with sessionId 77, and pause then resume makes the
        // screen read the home again. The wait below shows the new id reached the state.
        server.answer("GET /fuel/fueling/home", """{"sessionId":77,"serviceUnavailable":false}""")
        home.pause().resume()
        ComposeScreen.runUntil { home.get().viewModel.uiState.value.fuelingHome?.sessionId == 77L }
        repeat(3) { ComposeScreen.runUntil { true } }
        ComposeScreen.click(home.get(), "Abastecer")
        ComposeScreen.runUntil { true }
        // Read from the application's shadow; it is null when nothing was started, which the last
        // check relies on.
        val next = app.nextStartedActivity
        assertEquals(FuelingCodeActivity::class.java.name, next.component!!.className)
        // Permissions and a GPS fix at default coordinates are set only now, before the code
        // screen is built from the started Intent.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(LocationManager::class.java))
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER))
        val code = Robolectric.buildActivity(FuelingCodeActivity::class.java, next).setup().get()
        ComposeScreen.runUntil { "Abastecendo…" in ComposeScreen.texts(code) }

        // The first start was already taken off the queue, so any start from this second home
        // would show up below.
        val activity = start("""{"sessionId":78,"serviceUnavailable":true}""").get()
        ComposeScreen.click(activity, "Abastecer")
        ComposeScreen.runUntil { true }
        assertNull(app.nextStartedActivity)
    }
}
