/*
 * Signs in a user whose referral code is AB12 and opens the share dialog. It checks that the shown
 * link ends in the lower-cased code. It then taps copy and compares the clipboard's first item
 * with the shown text.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.content.ClipboardManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Invite a friend: the dialog shows the user's referral link (code in lower case) and copies it. */
@RunWith(RobolectricTestRunner::class)
class ShareDialogTest {
    @Test
    fun theReferralLinkIsShownAndCopied() {
        // The code has upper-case letters, so the lower-casing on screen can be observed.
        signIn(fields = """"referral":{"code":"AB12"}""")
        val dialog = Robolectric.buildActivity(ShareDialog::class.java).setup().get()
        val link = dialog.binding.linkText.text.toString()
        // The link is the assertion's message, so a failure shows what was displayed.
        assertTrue(link, link.endsWith("ab12"))

        dialog.binding.copyButton.performClick()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
