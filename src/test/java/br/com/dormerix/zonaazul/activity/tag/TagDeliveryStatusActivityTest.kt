/*
 * Checks, under Robolectric, that the tag delivery status screen opened with tagOrderId 77 fetches
 * that order from the stubbed server and shows its status, plates and recipient. The stub is set
 * before the activity is built, and frames are paused before launch.
 */
package br.com.dormerix.zonaazul.activity.tag

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagDeliveryStatusActivityTest {
    @get:Rule val server = ApiServer()

    /** A tag order's delivery (as the tag dashboard opens it, "tagOrderId"): where the order is, for which plates, to whom. */
    @Test
    fun showsWhereTheTagOrderIs() {
        signIn()
        server.answer("GET /toll-tag/tag-order/77", """{"trackingStatus":"SHIPPED","plates":["ABC1D23"],"name":"Maria Silva"}""")
        ComposeScreen.pauseFrames()
        val intent = Intent(ApplicationProvider.getApplicationContext(), TagDeliveryStatusActivity::class.java).putExtra("tagOrderId", 77L)
        val activity = Robolectric.buildActivity(TagDeliveryStatusActivity::class.java, intent).setup().get()

        // Waits for the shipped headline first, so the single read of all texts below sees the
        // loaded order and not the empty first frame.
        ComposeScreen.runUntil { "Sua tag foi enviada" in ComposeScreen.texts(activity) }
        val texts = ComposeScreen.texts(activity)
        assertTrue(texts.toString(), "Placas: ABC1D23" in texts && "Destinatário: Maria Silva" in texts && "Enviado" in texts)
    }
}
