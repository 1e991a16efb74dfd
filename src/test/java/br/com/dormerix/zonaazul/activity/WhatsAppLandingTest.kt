/*
 * Parses a MicroInsurance whose help is of type WHATSAPP and opens the WhatsApp landing with it,
 * as the phone screen does. The help text is HTML, so the bold tags must not appear in the shown
 * text. The submit button finishes the screen with RESULT_CANCELED.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.gson.GsonSettings
import br.com.dormerix.zonaazul.model.MicroInsurance
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The insurance's WhatsApp help: the landing shows the insurance's help text; its button goes back. */
@RunWith(RobolectricTestRunner::class)
class WhatsAppLandingTest {
    @Test
    fun theHelpTextIsShownAndTheButtonGoesBack() {
        // The app's Gson settings are applied so the insurance is parsed as the app parses it, not
        // with a plain Gson.
        val insurance = GsonSettings.configure(GsonBuilder()).create().fromJson(
            """{"ticket":{"help":{"type":"WHATSAPP","text":"Fale com a gente pelo <b>WhatsApp</b>"}}}""", MicroInsurance::class.java)
        // As MicroInsurancePhoneActivity opens it for a WHATSAPP help.
        val intent = Intent(ApplicationProvider.getApplicationContext(), WhatsAppLandingActivity::class.java).putExtra("microInsurance", insurance)
        val screen = Robolectric.buildActivity(WhatsAppLandingActivity::class.java, intent).setup().get()
        // The <b> tags become styling, so the text's string holds only the words.
        assertEquals("Fale com a gente pelo WhatsApp", screen.binding.helpTextView.text.toString())

        screen.binding.submit.performClick()
        assertTrue(screen.isFinishing)
        // The button sets no result, so the default cancelled code is expected.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
