/*
 * Fills the address field twice on one screen. An incomplete address leaves the activity running
 * after the send tap. A complete one finishes it with RESULT_OK and an intent carrying the address
 * and the order id 7 from the starting intent.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The e-mail question: a typed address goes back to the caller, with the order it was asked for, only once it is valid. */
@RunWith(RobolectricTestRunner::class)
class SendMailTest {
    @Test
    fun theTypedEmailGoesBackOnlyWhenValid() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SendMailActivity::class.java).putExtra("orderId", 7L)
        val screen = Robolectric.buildActivity(SendMailActivity::class.java, intent).setup().get()
        screen.binding.emailField.editText.setText("maria@")
        screen.binding.sendButton.performClick()
        // The first tap must not finish the screen, so the second tap below is the one that ends
        // it.
        assertFalse(screen.isFinishing)

        screen.binding.emailField.editText.setText("maria@example.com")
        screen.binding.sendButton.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("maria@example.com", shadowOf(screen).resultIntent.getStringExtra("email"))
        // The default of -1 cannot equal 7, so a missing extra fails the check instead of passing
        // by accident.
        assertEquals(7L, shadowOf(screen).resultIntent.getLongExtra("orderId", -1))
    }
}
