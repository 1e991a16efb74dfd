package br.com.dormerix.zonaazul.activity.zulform

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A Zul form link: the welcome screen loads the form of its typeformId and its button opens the first field's screen. */
@RunWith(RobolectricTestRunner::class)
class ZulFormWelcomeTest {
    @get:Rule val server = ApiServer()

    @Test
    fun loadsTheFormAndOpensItsFirstField() {
        server.answer("GET /typeform/forms/f7Kq2", """{"id":"f7Kq2","title":"Conte como foi seu estacionamento",
            "fields":[{"id":"a1","ref":"comment","title":"O que podemos melhorar?","type":"long_text","validations":{"required":true}}]}""")
        ComposeScreen.pauseFrames()
        // As AppUtils.openFormRoute opens it for a form link (path /f7Kq2).
        val intent = Intent(ApplicationProvider.getApplicationContext(), ZulFormWelcomeActivity::class.java).putExtra("typeformId", "f7Kq2")
        val screen = Robolectric.buildActivity(ZulFormWelcomeActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "Próximo" in ComposeScreen.texts(screen) }
        assertEquals("Conte como foi seu estacionamento", screen.requireViewById<TextView>(R.id.title_view).text.toString())
        ComposeScreen.click(screen, "Próximo")
        ComposeScreen.runUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ZulFormInputActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
