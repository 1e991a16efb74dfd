package br.com.dormerix.zonaazul.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Parking with no connection: the other ways to activate for the plate, an SMS whose text is the plate, or a phone call. */
@RunWith(RobolectricTestRunner::class)
class NoConnectionTest {
    @Test
    fun theSmsCarriesThePlate() {
        // As the no-connection screen's call button opens it (ClickDispatcher kind 7).
        val intent = Intent(ApplicationProvider.getApplicationContext(), NoConnectionDetailActivity::class.java).putExtra("plate", "ABC1D23")
        val screen = Robolectric.buildActivity(NoConnectionDetailActivity::class.java, intent).setup().get()
        assertEquals("ABC1D23", screen.binding.plateText.text.toString())

        screen.binding.smsButton.performClick()
        val sms = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sms.action)
        assertEquals("sms", sms.data!!.scheme)
        assertEquals("ABC1D23", sms.getStringExtra("sms_body"))

        screen.binding.callButton.performClick()
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).nextStartedActivity.action)

        // "Abrir o app" opens the messaging app with the same SMS.
        screen.binding.appButton.performClick()
        assertEquals("ABC1D23", shadowOf(screen).nextStartedActivity.getStringExtra("sms_body"))
    }
}
