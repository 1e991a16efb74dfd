/*
 * Opens the stop dialog on a fixed 360×740 dp screen, built from an Intent with title, message and
 * repark extras. It then slides the action control part way and fully. Result checks come only
 * after the full slide, because the dialog must still be open after the partial one.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import br.com.dormerix.zonaazul.slide
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Stopping a parking activation: sliding the dialog's control to the end confirms, with the activation it was opened for. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class CancelDialogTest {
    /**
     * Advances the main looper by one second of fake time, so work posted while the dialog opens
     * runs before anything is read.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun slidingToTheEndConfirmsTheStop() {
        // As ActivationDetailActivity.openStopDialog opens it (request 349).
        val intent = Intent(ApplicationProvider.getApplicationContext(), CancelDialog::class.java)
            .putExtra("title", "Encerrar estacionamento?").putExtra("message", "O saldo restante volta para você.")
            .putExtra("repark", true)
        val dialog = Robolectric.buildActivity(CancelDialog::class.java, intent).setup().get()
        settle()
        assertEquals("Encerrar estacionamento?", dialog.binding.titleText.text.toString())

        // A slide to 0.5 must not confirm: the dialog stays open, so a partial drag is never taken
        // as a stop.
        slide(dialog.binding.actionButtons, 0.5f)
        assertFalse(dialog.isFinishing)

        // Only the full slide finishes, with RESULT_OK, and the repark extra given on open comes
        // back in the result. The false default in getBooleanExtra makes a missing extra fail the
        // check.
        slide(dialog.binding.actionButtons, 1f)
        assertTrue(dialog.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
        assertTrue(shadowOf(dialog).resultIntent.getBooleanExtra("repark", false))
    }
}
