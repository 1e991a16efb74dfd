/*
 * Checks the dashboard's path for a location failure. Permissions are granted and location is on,
 * but no fix is ever supplied. The screen must give up, clear the global loading flag, and show an
 * alert with the unavailable title.
 */
package br.com.dormerix.zonaazul.activity.booking

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.location.GeoLocationManager
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import db.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MVPBookingDashboardActivityTest {
    @get:Rule val server = ApiServer()

    /** Location is on and allowed but no fix comes: the dashboard stops loading and says the location is unavailable. */
    @Test
    fun noLocationEndsInTheFailureDialog() {
        signIn()
        // Clears the shared GeoLocationManager instance so that none left by an earlier test is
        // reused.
        GeoLocationManager.instance = null
        val app = ApplicationProvider.getApplicationContext<App>()
        // Both fine and coarse permissions are granted, so permission denial is not the cause of
        // the failure.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Location is enabled, but the shadow LocationManager is never given a location.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        ComposeScreen.pauseFrames()
        Robolectric.buildActivity(MVPBookingDashboardActivity::class.java).setup()

        // Advances the main looper by 11 seconds, so any wait for a fix shorter than that runs
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // LoadingState.isLoading is global, not tied to this activity, so it is read directly.
        assertFalse(LoadingState.isLoading.value)
        assertEquals("Localização indisponível", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }
}
