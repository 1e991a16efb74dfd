/*
 * Drives the two deep-linked credit screens under Robolectric with no intent extras, reading and
 * tapping their Compose text through ComposeScreen. Each test first uses runUntil to wait until
 * the text it needs is on screen, and only then asserts or clicks.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.content.Intent
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.insurer.consortium.ConsortiumFaqActivity
import br.com.dormerix.zonaazul.activity.insurer.equity.CarEquityFaqActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The deep-linked credit screens (consortium, car equity), as DeepLinkRouter opens them: no extras. */
@RunWith(RobolectricTestRunner::class)
class FaqScreensTest {

    @Test
    fun consortiumQuestionsOpenAndCloseTheirAnswer() {
        val screen = Robolectric.buildActivity(ConsortiumFaqActivity::class.java).setup().get()
        val first = "Por que contratar um consórcio é mais vantajoso que financiar?"
        ComposeScreen.runUntil { first in ComposeScreen.texts(screen) }
        // Before any tap the answer must be absent, which proves the question starts collapsed.
        // startsWith matches the answer by its opening words only.
        assertFalse(ComposeScreen.texts(screen).any { it.startsWith("Porque você não paga juros") })

        ComposeScreen.click(screen, first)
        ComposeScreen.runUntil { ComposeScreen.texts(screen).any { it.startsWith("Porque você não paga juros") } }
        ComposeScreen.click(screen, first)   // a second tap closes it
        ComposeScreen.runUntil { ComposeScreen.texts(screen).none { it.startsWith("Porque você não paga juros") } }
    }

    @Test
    fun carEquitySimulationOpensTheWhatsAppConversation() {
        val screen = Robolectric.buildActivity(CarEquityFaqActivity::class.java).setup().get()
        ComposeScreen.runUntil { "Simular" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Simular")
        // The Simular tap starts its activity directly, so nextStartedActivity can read it with no
        // wait. The URL is passed as the assertion message, so a failure shows the link the screen
        // built.
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, chat.action)
        assertTrue(chat.dataString!!, chat.dataString!!.startsWith("https://wa.me/"))
    }
}
