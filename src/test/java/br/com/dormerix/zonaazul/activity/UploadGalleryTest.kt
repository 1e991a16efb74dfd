/*
 * Exercises the vehicle-picture screen for a filled and an empty slot, with a vehicle parsed by
 * the app's Gson settings and passed in the intent. A filled slot starts the full-screen viewer
 * with its image URL, and its trash sends a POST naming the slot's position, after which the
 * vehicle is fetched again by id. An empty slot opens a bottom sheet whose second option starts a
 * chooser. The picture handed back is sent by first asking the server for an upload URL for the
 * position, then by a PUT to the path of the URL in that answer.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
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
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The vehicle's pictures for its ad: a slot with a picture opens it full screen; its trash removes it and the vehicle is
 * read again; an empty slot offers the camera or the gallery, and a picture picked there is sent for the slot.
 */
@RunWith(RobolectricTestRunner::class)
class UploadGalleryTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aPictureOpensFullScreenAndItsTrashRemovesIt() {
        signIn()
        // Parsed with the app's own Gson configuration, so the vehicle is built as the app builds
        // it from JSON.
        val vehicle = GsonSettings.configure(GsonBuilder()).create().fromJson(
            """{"id":3,"pictures":[{"position":"FRONT","imageUrl":"http://localhost:8080/p/front.jpg","status":"APPROVED"}]}""", Vehicle::class.java)
        // As the upload dashboard opens it (ActivityClickListener kind 19).
        val intent = Intent(ApplicationProvider.getApplicationContext(), UploadGalleryActivity::class.java).putExtra("VEHICLE_EXTRA", vehicle)
        val screen = Robolectric.buildActivity(UploadGalleryActivity::class.java, intent).setup().get()
        val slots = screen.binding.recyclerView
        // At least one slot view must exist before it can be clicked.
        idleUntil { slots.childCount > 0 }

        // The first child holds the FRONT picture, the vehicle's only one, as the URL asserted
        // below shows.
        slots.getChildAt(0).performClick()
        val full = shadowOf(screen).nextStartedActivity
        assertEquals(ImageFullscreenActivity::class.java.name, full.component!!.className)
        assertEquals("http://localhost:8080/p/front.jpg", full.getStringExtra("url"))

        // Registered only now, as just the trash click leads to these two requests; the removal is
        // answered with status 201.
        server.answer("POST /car-valuation/vehicle/3/picture", """{}""", 201)
        server.answer("GET /car-valuation/vehicle", """{"id":3,"pictures":[]}""")
        slots.getChildAt(0).findViewById<android.view.View>(R.id.trash)!!.performClick()
        idleUntil { server.calls("GET /car-valuation/vehicle").isNotEmpty() }
        // The position is pulled from the POST body by a regex; FRONT is the slot whose trash was
        // clicked.
        assertEquals("FRONT", server.calls("POST /car-valuation/vehicle/3/picture").single().body!!.utf8().let { Regex("\"position\":\"(\\w+)\"").find(it)!!.groupValues[1] })
        // The refetch carries the vehicle id 3 in the "value" query parameter.
        assertEquals("3", server.calls("GET /car-valuation/vehicle").single().url.queryParameter("value"))
    }

    @Test
    fun anEmptySlotSendsAPicturePickedFromTheGallery() {
        signIn()
        val vehicle = GsonSettings.configure(GsonBuilder()).create().fromJson("""{"id":3,"pictures":[]}""", Vehicle::class.java)
        // The answer gives the URL the picture goes to and a hash.
        server.answer("POST /car-valuation/vehicle/3/picture/url", """{"url":"http://localhost:8080/upload/front.jpg","hash":"h1"}""")
        server.answer("PUT /upload/front.jpg", "")
        val intent = Intent(ApplicationProvider.getApplicationContext(), UploadGalleryActivity::class.java).putExtra("VEHICLE_EXTRA", vehicle)
        val screen = Robolectric.buildActivity(UploadGalleryActivity::class.java, intent).setup().get()
        val slots = screen.binding.recyclerView
        idleUntil { slots.childCount > 0 }

        slots.getChildAt(0).performClick()
        // Half a second of main-looper time lets the bottom sheet show before its option is
        // clicked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        screen.chooseBottomSheet.binding.secondOption.performClick()
        val picker = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, picker.action)
        // The gallery hands back the picture the user picked.
        val picture = File(screen.cacheDir, "car.png").apply { outputStream().use { Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Robolectric delivers the chooser's result only through receiveResult.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

        // The send button is looked up in the whole activity and must be visible once a picture is
        // picked.
        val send = screen.findViewById<Button>(R.id.action_button)!!
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
        // The PUT comes after the URL request, so waiting for it means both requests have been
        // made.
        idleUntil { server.calls("PUT /upload/front.jpg").isNotEmpty() }
        assertEquals("FRONT", server.calls("POST /car-valuation/vehicle/3/picture/url").single().body!!.utf8().let { Regex("\"position\":\"(\\w+)\"").find(it)!!.groupValues[1] })
    }
}
