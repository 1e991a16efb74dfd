package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VehicleTaxesDashboardActivityTest {
    @get:Rule val server = ApiServer()

    /** The taxes dashboard (the home's TAXES card) lists the car's debt entries; the fines entry opens the car's fines. */
    @Test
    fun listsTheEntriesAndOpensTheFines() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        server.answer("POST /tax/tickets", """[{"id":"TOTAL_DEBTS","title":"Débitos","text":"R$ 195,23"},{"id":"FINES","title":"Multas"},
            {"id":"LICENSING","title":"Licenciamento"}]""")
        // As BaseActivity2 opens it for the home's TAXES card.
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleTaxesDashboardActivity::class.java)
        val activity = Robolectric.buildActivity(VehicleTaxesDashboardActivity::class.java, intent).setup().get()
        val list = activity.binding!!.recycler
        idleUntil { list.childCount == 3 }
        assertEquals("ABC1D23", server.calls("POST /tax/tickets").single().url.queryParameter("registrationPlate"))

        // The total is the list's header; the fines come first among the entries.
        list.getChildAt(1).performClick()
        assertEquals(VehicleFinesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** A header of another layout than TEXT shows the configured image. */
    @Test
    fun anImageHeaderShowsItsImage() {
        val png = File.createTempFile("header", ".png")
        png.outputStream().use { Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = "file://" + png.path
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("taxes_header_layout" to "IMAGE",
            "taxes_header_image" to """{"@1x":"$url","@2x":"$url","@3x":"$url"}"""))
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        server.answer("POST /tax/tickets", "[]")
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleTaxesDashboardActivity::class.java)
        val activity = Robolectric.buildActivity(VehicleTaxesDashboardActivity::class.java, intent).setup().get()

        // Picasso hands its loads over in batches 200 ms apart, so the clock runs on.
        ComposeScreen.runUntil { activity.binding!!.headerImageView.drawable != null }
    }
}
