/*
 * Drives the NPS rating screen through Robolectric. Each rating builds a fresh NpsActivity, taps
 * one star, presses the action button and lets the main looper run so that the next step shows.
 * The test then reads that step's title for two, three and five stars. For five stars it also
 * checks that the action button starts a chooser and finishes the screen.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app rating (NPS): the stars given decide the next step; five stars end in sharing the app. */
@RunWith(RobolectricTestRunner::class)
class NpsTest {
    /**
     * Takes a function that picks the star view from the built screen, so one helper serves every
     * rating. It expects the action button to be visible once a star is tapped, and returns the
     * screen after its next step has settled.
     */
    private fun rate(star: (NpsActivity) -> View): NpsActivity {
        // As BaseActivity2.openNpsFlow starts it.
        val intent = Intent(ApplicationProvider.getApplicationContext(), NpsActivity::class.java)
            .putExtra("EXTRA_TRACKING_SOURCE", "home").putExtra("EXTRA_AMBASSADOR", false).putExtra("EXTRA_SIMPLIFIED", false)
        val screen = Robolectric.buildActivity(NpsActivity::class.java, intent).setup().get()
        settle()
        star(screen).performClick()
        assertEquals(View.VISIBLE, screen.binding.actionButton.visibility)
        screen.binding.actionButton.performClick()
        settle()
        return screen
    }

    // The steps change when the content's slide animation ends.
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun theStarsGivenChooseTheNextStep() {
        // Two stars lead to the apology step, which also shows the secondary button.
        val low = rate { it.binding.ratingView.binding.star2 }
        assertEquals("Sentimos muito", low.binding.titleText.text.toString())
        assertEquals(View.VISIBLE, low.binding.secondaryButton.visibility)

        assertEquals("Obrigado pela avaliação!", rate { it.binding.ratingView.binding.star3 }.binding.titleText.text.toString())

        // Five stars lead to the sharing step. Its action button starts a chooser and closes the
        // screen in the same tap.
        val high = rate { it.binding.ratingView.binding.star5 }
        assertEquals("Compartilhe o app", high.binding.titleText.text.toString())
        high.binding.actionButton.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(high).nextStartedActivity.action)
        assertTrue(high.isFinishing)
    }
}
