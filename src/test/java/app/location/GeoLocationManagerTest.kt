/*
 * One Robolectric test walks GeoLocationManager through a fresh start in a fixed order. With GPS
 * off, the first getInstance shows a prompt and returns null; declining it stores a preference
 * flag, and after that getInstance returns one shared manager. Then requestLocation without
 * location permission reports the permission string. With permission granted, handleLocation(null)
 * reports "not found" until a GPS last known location exists, and after that it delivers that fix.
 */
package app.location

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import br.com.dormerix.zonaazul.activity.NoConnectionActivity
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GeoLocationManagerTest {

    /**
     * Errors and fixes go into one list in arrival order, so comparing with a one-element list
     * checks both what was told and that nothing else was.
     */
    private class Told : LocationListener {
        val told = mutableListOf<Any>()
        override fun onError(message: String) { told += message }
        override fun onLocation(location: Location) { told += location }
    }

    @Test
    fun gpsPromptPermissionAndFixDecideWhatTheListenersAreTold() {
        // A new process: no manager and no GPS prompt yet.
        GeoLocationManager.instance = null
        // Both statics must start empty, because Robolectric keeps statics between tests and the
        // prompt path below depends on neither being set.
        GeoLocationManager.gpsRequestShown = false
        val activity = Robolectric.buildActivity(NoConnectionActivity::class.java).setup().get()
        val locations = shadowOf(activity.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)

        // GPS off: the user is asked to turn it on, once; "no" is remembered.
        assertNull(GeoLocationManager.getInstance(activity))
        // This is the prompt that the null-returning call just showed. Idling the main looper
        // after the click lets the handler write the preference before it is read.
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.getSharedPreferences("LOCATION_PREFS_NAME", 0).getBoolean("PROPERTY_NO_REQUEST_GPS", false))
        // Once the flag is stored, getInstance no longer returns null. The second call returning
        // the same object shows that the instance is kept.
        val manager = GeoLocationManager.getInstance(activity)
        assertNotNull(manager)
        assertSame(manager, GeoLocationManager.getInstance(activity))

        // Without the permission the listener is told so.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Permissions are not granted yet, so the listener gets the permission string and nothing
        // else.
        val denied = Told()
        manager.requestLocation(denied, false)
        assertEquals(listOf<Any>(activity.getString(R.string.location_permission_required)), denied.told)

        // With it, a missing fix falls back to the GPS's last one, and with none the listener hears "not found".
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val none = Told()
        // This listener is added directly to listeners instead of through requestLocation. With no
        // last known GPS fix, a null input tells it only the not-found string.
        manager.listeners.add(none)
        manager.handleLocation(null)
        assertEquals(listOf<Any>(activity.getString(R.string.location_not_found)), none.told)
        // Once the GPS provider holds this last fix, the same null input yields it, and the
        // listener receives that exact object.
        val last = Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.55; longitude = -46.63 }
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, last)
        val found = Told()
        manager.listeners.add(found)
        manager.handleLocation(null)
        assertEquals(listOf<Any>(last), found.told)
    }
}
