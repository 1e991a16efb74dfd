/*
 * Covers entry into the club flow from both ends: the dashboard screen opened with a content
 * extra, and the home screen's card whose link carries that content. The content value travels
 * from the link into the dashboard's extra, then into the lead request and the thank-you screen's
 * extra.
 */
package br.com.dormerix.zonaazul.activity.clube

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.MainPlusActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Join the club from its dashboard (the club link's screen): confirming sends the lead and the thank-you screen opens;
 * the home's club card opens it with the card's offer.
 */
@RunWith(RobolectricTestRunner::class)
class ClubeDashboardTest {
    @get:Rule val server = ApiServer()

    @Test
    fun confirmingSendsTheLeadAndOpensTheThankYouScreen() {
        signIn()
        server.answer("POST /clube/leads", """{"message":"ok"}""")
        // The content extra is sent unchanged as the lead's input.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ClubeDashboardActivity::class.java).putExtra("content", "FAKE_DOOR_B")
        val screen = Robolectric.buildActivity(ClubeDashboardActivity::class.java, intent).setup().get()

        ComposeScreen.click(screen, "Confirmar")
        // Waits for the thank-you start, by which time the lead must already have been posted.
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        // Exact match: the lead body holds only the input field.
        assertEquals("""{"input":"FAKE_DOOR_B"}""", server.calls("POST /clube/leads").single().body!!.utf8())
        val thankYou = shadowOf(screen).nextStartedActivity
        assertEquals(ClubeThankYouActivity::class.java.name, thankYou.component!!.className)
        // The same content goes on to the thank-you screen.
        assertEquals("FAKE_DOOR_B", thankYou.getStringExtra("content"))
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun theHomesClubCardOpensTheClubWithItsOffer() {
        signIn()
        AppUtils.saveBoolean(ApplicationProvider.getApplicationContext(), "REQUEST_LOCATION_PERMISSION", true)
        // One EXTERNAL item whose link has content FAKE_DOOR_A in its query. The home must send it
        // to the club dashboard.
        server.answer("POST /dashboard/dashboard", """[{"id":"CLUBE","title":"Clube Zul+","subtitle":"Vantagens para quem dirige",
            "type":"EXTERNAL","url":"estaciona-mais://clube-zul-mais?content=FAKE_DOOR_A"}]""")
        val home = Robolectric.buildActivity(MainPlusActivity::class.java).setup().get()
        // The card is found by its subtitle, which is also the text clicked.
        idleUntil { "Vantagens para quem dirige" in ComposeScreen.texts(home) }

        ComposeScreen.click(home, "Vantagens para quem dirige")
        val club = shadowOf(home).nextStartedActivity
        assertEquals(ClubeDashboardActivity::class.java.name, club.component!!.className)
        // The link's content parameter becomes the club screen's content extra.
        assertEquals("FAKE_DOOR_A", club.getStringExtra("content"))
    }
}
