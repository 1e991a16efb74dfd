/*
 * The install-referrer broadcast is sent to the app's own package and delivered by idling the main
 * looper. The case then passes if any value stored in the adjust_preferences shared preferences
 * contains the referrer's utm_source.
 */
package br.com.dormerix.zonaazul.receiver

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Play Store's install-referrer broadcast reaches the manifest's receiver, which keeps the referrer for attribution. */
@RunWith(RobolectricTestRunner::class)
class InstallReceiverTest {
    @Test
    fun theReferrerIsKept() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // setPackage limits delivery to the app's own receivers.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
            .putExtra("referrer", "utm_source=parceiro&utm_campaign=indique"))
        // Broadcasts are delivered on the main looper; idling it runs the receiver before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()

        // All stored values are joined, so the check does not depend on the key used; the joined
        // text is also the failure message.
        val kept = app.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE).all.values.joinToString()
        assertTrue(kept, kept.contains("utm_source=parceiro"))
    }
}
