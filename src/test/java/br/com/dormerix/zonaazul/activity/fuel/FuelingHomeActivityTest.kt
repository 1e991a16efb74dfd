package br.com.dormerix.zonaazul.activity.fuel

import android.app.Application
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

@RunWith(RobolectricTestRunner::class)
class FuelingHomeActivityTest {
    @get:Rule val server = ApiServer()

    private fun start(home: String): FuelingHomeActivity {
        server.answer("GET /fuel/fueling/home", home)
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(FuelingHomeActivity::class.java).setup().get()
        ComposeScreen.runUntil { server.calls("GET /fuel/fueling/home").isNotEmpty() }
        ComposeScreen.runUntil { activity.viewModel.uiState.value.fuelingHome != null }
        repeat(3) { ComposeScreen.runUntil { true } } // the frames that recompose the button with the home
        return activity
    }

    /** Pay at the pump: the home's session opens the pump-code screen with it; while the service is unavailable nothing opens. */
    @Test
    fun startsAFuelingWithTheHomesSessionUnlessUnavailable() {
        signIn()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        var activity = start("""{"sessionId":77,"serviceUnavailable":false}""")
        ComposeScreen.click(activity, "Abastecer")
        ComposeScreen.runUntil { true }
        val next = app.nextStartedActivity
        assertEquals(FuelingCodeActivity::class.java.name, next.component!!.className)
        assertEquals(77L, next.getLongExtra("sessionId", -1))

        activity = start("""{"sessionId":78,"serviceUnavailable":true}""")
        ComposeScreen.click(activity, "Abastecer")
        ComposeScreen.runUntil { true }
        assertNull(app.nextStartedActivity)
    }
}
