/*
 * Opens the referral screen the way the menu does, for a session whose referral block holds a
 * code, a title and a share link. The test checks that the code and title reach the Compose
 * screen. It then checks that tapping the share button starts a chooser wrapping a send intent
 * whose text contains that link.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReferralCodeActivityTest {

    @Test
    fun sharingSendsTheUsersReferralLinkThroughTheChooser() {
        signIn(fields = """"referral":{"code":"MARIA10","title":"Ganhe R$ 10","shareUrl":"https://zul.example/r/MARIA10"}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // As the menu's "Indique e ganhe" opens it (BaseActivity2.openReferralCode(false, true)).
        val intent = Intent(app, ReferralCodeActivity::class.java).putExtra("push", false).putExtra("menu", true)
        val activity = Robolectric.buildActivity(ReferralCodeActivity::class.java, intent).setup().get()
        // Idling the main looper lets the composition settle, so its texts can be read.
        shadowOf(Looper.getMainLooper()).idle()

        val screen = ComposeScreen.texts(activity)
        assertTrue("MARIA10" in screen)
        assertTrue("Ganhe R$ 10" in screen)
        ComposeScreen.click(activity, "Compartilhar")
        shadowOf(Looper.getMainLooper()).idle()

        // The first start recorded after setup is expected to be the chooser, and the send intent
        // it wraps is read back from EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://zul.example/r/MARIA10"))
    }
}
