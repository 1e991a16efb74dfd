/*
 * Checks the path from a saved insurer to the PDF viewer against a local ApiServer. The signed-in
 * user gets a vehicle, and the insurer lookup for its plate answers with a policy address on the
 * files route, which serves a tiny PDF body. Compose frames are paused so that runUntil drives
 * them. The test taps "Ver apólice", builds the viewer from the intent that tap started, and waits
 * until the viewer holds a file.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The PDF viewer: the saved insurer's "Ver apólice" opens it on the policy's address, and it downloads the PDF to show and share. */
@RunWith(RobolectricTestRunner::class)
class PDFRendererActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun downloadsThePolicyItIsOpenedOn() {
        val app = ApplicationProvider.getApplicationContext<App>()
        signIn()
        // The plate ABC1D23 saved here is the one named in the insurer route below, so the saved
        // screen's lookup hits that answer.
        SessionManager2.saveVehicle(app, Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        // The policy address points at the files route answered next, so the viewer's download is
        // served by the test server.
        server.answer("GET /insurer/insurer/ABC1D23", """{"insurerId":3,"name":"Porto Seguro","expirationMonth":3,"insurancePolicyUrl":"http://localhost:8080/files/apolice.pdf"}""")
        server.answer("GET /files/apolice.pdf", "%PDF-1.4\n%%EOF\n")
        ComposeScreen.pauseFrames()
        val intent = Intent(app, InsurerSavedActivity::class.java).putExtra("autoOpenPolicyUpload", false).putExtra("REQUEST_CODE", 1)
        val saved = Robolectric.buildActivity(InsurerSavedActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "Ver apólice" in ComposeScreen.texts(saved) }

        ComposeScreen.click(saved, "Ver apólice")
        val viewer = Robolectric.buildActivity(PDFRendererActivity::class.java, shadowOf(saved).nextStartedActivity).setup().get()
        ComposeScreen.runUntil { viewer.imageUri != null }
        // Exactly one download is made, and the file behind imageUri holds the served bytes
        // unchanged.
        assertEquals(1, server.calls("GET /files/apolice.pdf").size)
        assertEquals("%PDF-1.4\n%%EOF\n", File(viewer.imageUri!!.path!!).readText())
    }
}
