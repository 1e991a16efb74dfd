/*
 * Checks that the club details screen's subscribe action posts a lead whose input is the content
 * extra the screen was opened with. The test reads it back from the stub server after waiting for
 * the request.
 */
package br.com.dormerix.zonaazul.activity.clube

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Join the club: the details screen's call to action sends the lead for the offer the screen was opened with. */
@RunWith(RobolectricTestRunner::class)
class ClubeDetailsTest {
    @get:Rule val server = ApiServer()

    @Test
    fun subscribingSendsTheLeadForTheOffer() {
        signIn()
        server.answer("POST /clube/leads", """{"message":"ok"}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ClubeDetailsActivity::class.java).putExtra("content", "FAKE_DOOR_B")
        val screen = Robolectric.buildActivity(ClubeDetailsActivity::class.java, intent).setup().get()
        ComposeScreen.click(screen, "Quero assinar")
        // Waits for the request to arrive before reading it. single() then also rules out a second
        // post.
        idleUntil { server.calls("POST /clube/leads").isNotEmpty() }
        assertEquals("""{"input":"FAKE_DOOR_B"}""", server.calls("POST /clube/leads").single().body!!.utf8())
    }
}
