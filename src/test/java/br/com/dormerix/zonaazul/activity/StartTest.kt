package br.com.dormerix.zonaazul.activity

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The start: the manifest's launcher hands on to the home, which shows the user's dashboard cards from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theLauncherOpensTheHomeWithTheDashboardCards() {
        signIn()
        // A returning user: asked for location on an earlier start (without it the home waits for the answer).
        AppUtils.saveBoolean(ApplicationProvider.getApplicationContext(), "REQUEST_LOCATION_PERMISSION", true)
        server.answer("POST /dashboard/dashboard", """[{"id":"FUEL_CONTROL","title":"Controle de combustível","subtitle":"Seus abastecimentos"}]""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The splash waits for the remote configuration (3 x 600 ms) before it hands on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainPlusActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val home = Robolectric.buildActivity(MainPlusActivity::class.java, next).setup().get()
        idleUntil { "Controle de combustível" in ComposeScreen.texts(home) }
        assertTrue(server.calls("POST /dashboard/dashboard").isNotEmpty())
    }
}
