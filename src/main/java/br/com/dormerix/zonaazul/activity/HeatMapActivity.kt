/*
 * Shows a map with heat zones loaded through the EventBus. onCreate asks the map fragment for its
 * map asynchronously and posts a new HeatMapEventListener through onConnectivityChanged.
 * onMapReady configures the map and picks a start location (a known one, the location manager's
 * last one, or the centre of the city bounds), which it hands to TaskRunner on the UI thread. A
 * ListLoadedEvent or MessageRequestFailed is handled only when it refers to the listener posted
 * last, matched by identity. On success each HeatMap's JSON coordinates are parsed, then
 * HeatMapRunnable runs once the map exists.
 */
package br.com.dormerix.zonaazul.activity

import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.api.callback.HeatMapEventListener
import app.api.callback.ListLoadedEvent
import app.api.callback.MessageRequestFailed
import app.base.BaseActivity2
import app.base.HeatMapRunnable
import app.base.LocationCallbackAdapter
import app.session2.SessionManager2
import app.databinding.ActivityHeatMapBinding
import app.dispatch.AnalyticsTracker
import app.display.TaskRunner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.location.GeoLocationManager
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import br.com.dormerix.zonaazul.model.CustomLatLng
import br.com.dormerix.zonaazul.model.HeatMap
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.dormerix.zonaazul.view.CustomMapFragment
import br.com.jalravo.R
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

class HeatMapActivity : BaseActivity2(), OnMapReadyCallback {

    /**
     * Null until onMapReady stores the delivered map; every map call below goes through safe calls
     * so nothing happens before then.
     */
    var mapController: GoogleMap? = null
    // The map under the name its runnable reads.
    val googleMap: GoogleMap? get() = mapController
    var marker: Marker? = null
    var currentLocation: Location? = null
    var locationHelper: GeoLocationManager? = null
    var googleServicesUpToDate = false
    var eventListener: HeatMapEventListener? = null
    /**
     * Filled only by a matching ListLoadedEvent; each entry gets its parsed latLngList before
     * HeatMapRunnable runs.
     */
    var heatMaps: List<HeatMap?>? = null
    lateinit var binding: ActivityHeatMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_heat_map)
        setSupportActionBar(binding.appBar.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        binding.appBar.setTitle(R.string.heat_map_button)
        binding.placeholderView.visibility = View.GONE

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as CustomMapFragment?
        mapFragment?.getMapAsync(this)
        locationHelper = GeoLocationManager.getInstance(this)
        // A missing preference reads as false, which counts as outdated services and shows the
        // no-services view.
        googleServicesUpToDate = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("HAS_GOOGLE_SERVICES_UP_DATE", false)

        // mapController is set only in onMapReady, so when the map has not been delivered by this
        // point both the no-services and placeholder views are shown.
        if (!googleServicesUpToDate || mapController == null) {
            binding.noServicesView.visibility = View.VISIBLE
            binding.placeholderView.visibility = View.VISIBLE
        }

        if (mapController == null) {
            binding.noServicesView.visibility = View.VISIBLE
            binding.placeholderView.visibility = View.VISIBLE
        }

        // Starts the first heat map request; the argument is not read.
        onConnectivityChanged(true)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        animateSlideInLeft()
    }

    override fun onMapReady(mapController: GoogleMap) {
        this.mapController = mapController

        if (SessionManager2.isDarkMode(this)) {
            this.mapController?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json)
            )
        }

        this.mapController?.setMyLocationEnabled(false)
        // The camera cannot zoom out past level 13; a known position zooms in to 17.
        this.mapController?.setMinZoomPreference(13f)
        this.mapController?.uiSettings?.setCompassEnabled(false)
        this.mapController?.uiSettings?.setMapToolbarEnabled(false)
        this.mapController?.uiSettings?.setRotateGesturesEnabled(false)

        // A location known before the map arrived centres the camera at zoom 17 and places the pin
        // there.
        if (this.currentLocation != null) {
            val latLng = this.currentLocation?.let {
                LatLng(
                        it.latitude,
                        it.longitude
                )
            }
            this.mapController?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
            latLng?.let { placeMarker(it) }
        }

        // With permission, the manager's stored location is tried first; if it is still null the
        // city-bounds centre is used instead.
        if (PermissionUtils.hasLocationPermission(this)) {
            if (currentLocation == null) {
                currentLocation = GeoLocationManager.getInstance(this)?.location

            }

            if (currentLocation != null) {
                currentLocation?.run {
                    // Passes the same code 22 as the other location paths.
                    runOnUiThread(TaskRunner(22, this@HeatMapActivity, currentLocation))
                }
            } else {
                updateCurrentLocation()
            }
        } else {
            // Without permission the map is still revealed and centred on the city bounds.
            if (this.mapController != null) {
                binding.placeholderView.visibility = View.GONE
                binding.mapContainer.visibility = View.VISIBLE
                updateCurrentLocation()
            }
        }
    }

    override fun onLocationGranted() {
        // Does nothing when services are flagged outdated; unlike onMapReady there is no
        // city-bounds fallback when no location is found.
        if (googleServicesUpToDate) {
            binding.placeholderView.visibility = View.GONE
            binding.mapContainer.visibility = View.VISIBLE
            if (PermissionUtils.hasLocationPermission(this)) {
                if (currentLocation == null) {
                    currentLocation = GeoLocationManager.getInstance(this)?.location
                }

                if (currentLocation != null) {
                    runOnUiThread(TaskRunner(22, this@HeatMapActivity, currentLocation))
                }
            }
        }
    }

    /**
     * Hides the map and shows both placeholder and no-services views.
     */
    override fun onLocationDenied() {
        binding.placeholderView.visibility = View.VISIBLE
        binding.mapContainer.visibility = View.GONE
        binding.noServicesView.visibility = View.VISIBLE
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        binding.loader.show()
        binding.loader.show()

        // A fresh listener replaces the old one, so replies to earlier requests no longer match
        // the identity checks below.
        eventListener = HeatMapEventListener()

        EventBus.getDefault().post(eventListener)
    }

    // Falls back to the center of the location manager's bounds
    fun updateCurrentLocation() {
        // When bounds are null, currentLocation stays unchanged and TaskRunner is not called.
        if (locationHelper?.getCityBounds() != null) {
            val location = Location("")
            location.latitude = locationHelper?.getCityBounds()?.center?.latitude ?: 0.0
            location.longitude = locationHelper?.getCityBounds()?.center?.longitude ?: 0.0
            currentLocation = location

            runOnUiThread(TaskRunner(22, this@HeatMapActivity, location))
        }
    }

    fun placeMarker(latLng: LatLng) {
        // Removing the old pin first keeps at most one marker on the map.
        marker?.remove()

        val spec = MarkerOptions()
        spec.position(latLng)
        // Centred horizontally and anchored at 80% of the icon's height, so a point near the
        // bottom of the pin sits on the coordinate.
        spec.anchor(0.5f, 0.8f)
        spec.icon(BitmapDescriptorFactory.fromBitmap(
                AppUtils.drawableToBitmap(
                        getDrawable(R.drawable.ic_map_pin_marker)
                )
        ))

        // addMarker is skipped when the map is null, leaving marker null.
        marker = mapController?.addMarker(spec)
    }

    @Subscribe
    fun onEvent(event: ListLoadedEvent) {
        // Identity comparison, so an equal but different listener from an earlier request is
        // ignored.
        if (event.target === eventListener) {
            binding.heatMapContent.visibility = View.VISIBLE
            @Suppress("UNCHECKED_CAST")
            this.heatMaps = event.items as List<HeatMap?>?
            this.heatMaps?.forEach { m ->
                val coordinates = m?.coordinatesFormat
                // Gson returns null for a null string, which leaves latLngList null; a JSON array
                // of two objects yields a two-element list.
                val coordinatesArray = Gson().fromJson(coordinates, Array<CustomLatLng>::class.java)
                if (m != null) {
                    m.latLngList = coordinatesArray?.toList()
                }
            }

            if (mapController != null) {
                // Without a map nothing runs here; the parsed list stays in heatMaps.
                runOnUiThread(HeatMapRunnable(this, 0))
            }
        }
    }

    @Subscribe
    fun onEvent(event: MessageRequestFailed) {
        // Only failures of the current request hide the loader and show the error dialog.
        if (event.request === eventListener) {
            binding.loader.hide()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen is tracked again.
        AnalyticsTracker.getInstance(this).trackScreen(this@HeatMapActivity, logTag)
    }

    override fun onStart() {
        super.onStart()

        if (PermissionUtils.hasLocationPermission(this)) {
            val geoLocationManager = GeoLocationManager.getInstance(this)
            // A location request is made only when permission is already held.
            geoLocationManager?.requestLocation(LocationCallbackAdapter(this, 0), false)
        }
    }
}
