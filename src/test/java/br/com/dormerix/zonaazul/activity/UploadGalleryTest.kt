package br.com.dormerix.zonaazul.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.gson.GsonSettings
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The vehicle's pictures for its ad: a slot with a picture opens it full screen; its trash removes it and the vehicle is read again. */
@RunWith(RobolectricTestRunner::class)
class UploadGalleryTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aPictureOpensFullScreenAndItsTrashRemovesIt() {
        signIn()
        val vehicle = GsonSettings.configure(GsonBuilder()).create().fromJson(
            """{"id":3,"pictures":[{"position":"FRONT","imageUrl":"http://localhost:8080/p/front.jpg","status":"APPROVED"}]}""", Vehicle::class.java)
        // As the upload dashboard opens it (ActivityClickListener kind 19).
        val intent = Intent(ApplicationProvider.getApplicationContext(), UploadGalleryActivity::class.java).putExtra("VEHICLE_EXTRA", vehicle)
        val screen = Robolectric.buildActivity(UploadGalleryActivity::class.java, intent).setup().get()
        val slots = screen.binding.recyclerView
        idleUntil { slots.childCount > 0 }

        slots.getChildAt(0).performClick()
        val full = shadowOf(screen).nextStartedActivity
        assertEquals(ImageFullscreenActivity::class.java.name, full.component!!.className)
        assertEquals("http://localhost:8080/p/front.jpg", full.getStringExtra("url"))

        server.answer("POST /car-valuation/vehicle/3/picture", """{}""", 201)
        server.answer("GET /car-valuation/vehicle", """{"id":3,"pictures":[]}""")
        slots.getChildAt(0).findViewById<android.view.View>(R.id.trash)!!.performClick()
        idleUntil { server.calls("GET /car-valuation/vehicle").isNotEmpty() }
        assertEquals("FRONT", server.calls("POST /car-valuation/vehicle/3/picture").single().body!!.utf8().let { Regex("\"position\":\"(\\w+)\"").find(it)!!.groupValues[1] })
        assertEquals("3", server.calls("GET /car-valuation/vehicle").single().url.queryParameter("value"))
    }
}
