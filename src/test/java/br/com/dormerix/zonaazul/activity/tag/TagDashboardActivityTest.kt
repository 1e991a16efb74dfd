package br.com.dormerix.zonaazul.activity.tag

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TagDashboardActivityTest {
    @get:Rule val server = ApiServer()

    /** The tag dashboard of a car loads its tag home (balance, status); "Pedir tag" opens the tag request with that home. */
    @Test
    fun showsTheTagHomeAndOpensTheRequest() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"}]""")
        server.answer("GET /toll-tag/home/ABC1D23", """{"balance":35.5,"tagStatus":"NO_TAG","termsUrl":"https://example.com/termos"}""")
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ComposeScreen.pauseFrames()
        // As BaseActivity2.openTagDashboard opens it for the selected car.
        val intent = Intent(ApplicationProvider.getApplicationContext(), TagDashboardActivity::class.java).putExtra("registrationPlate", "ABC1D23")
        val activity = Robolectric.buildActivity(TagDashboardActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "NO_TAG" in ComposeScreen.texts(activity) }
        assertTrue(ComposeScreen.texts(activity).toString(), ComposeScreen.texts(activity).any { "35,50" in it })

        ComposeScreen.click(activity, "Pedir tag")
        val request = app.nextStartedActivity
        assertEquals(TagRequestActivity::class.java.name, request.component!!.className)
        request.setExtrasClassLoader(TollTagDashboard::class.java.classLoader)
        assertEquals("https://example.com/termos", request.getParcelableExtra<TollTagDashboard>("DASHBOARD_EXTRA")!!.termsUrl)
    }
}
