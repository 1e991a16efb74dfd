/*
 * Runs the map screen where a vehicle's parking point is chosen and an activation request is sent
 * for it. onCreate checks for a vehicle, restores saved state, attaches the map fragment and click
 * listeners, then either opens the product list or sends the first request. Fixes, search results
 * and LocationEvents all pass through postLocationUpdate, which records searchLocation and moves
 * the camera on the UI thread. refreshLocation later posts that point as a location event. Much of
 * the state (vehicle, currentLocation, addressRequiredMode, the retry and resolution flags) lives
 * in ActivationActivity2, and onActivityResult changes it according to the request and result
 * codes of the screens this activity opens.
 */
package br.com.dormerix.zonaazul.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator

import animation.SlideUpdateListener
import app.base.ActivationActivity2
import base.ActivationClickListener
import app.base.ActivationRunnable
import app.base.ActivationTouchListener
import base.LocationResultCallback
import app.base.LocationUpdateTask
import app.base.MapCameraListener
import base.VehicleSheetListener
import app.databinding.MarkerViews
import app.api.callback.BooleanEvent
import app.location.GeoLocationManager
import app.location.LocationEvent
import app.core.AddressManager
import app.core.SessionManager3
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import app.media.MediaServices
import com.google.android.gms.maps.model.MapStyleOptions
import analytics2.ZoneFilterMode

import br.com.dormerix.zonaazul.model.Activation
import br.com.dormerix.zonaazul.model.CompleteActivation
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentProfile
import br.com.dormerix.zonaazul.model.PrepareLocation
import br.com.dormerix.zonaazul.model.ZoneType
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.ActivityHelper
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.dormerix.zonaazul.view.CustomMapFragment
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives the map through getMapAsync, which onCreate calls on the CustomMapFragment, so
 * onMapReady runs after onCreate.
 */
class ActivationActivity : ActivationActivity2(), OnMapReadyCallback {

    /**
     * Taken from binding.mapLayout in onCreate; it holds the loader, map view, pin and map buttons
     * that the visibility changes below act on.
     */
    @JvmField
    var markerViews: MarkerViews? = null
    /** The map once ready (the Java pieces read it as the field `map`, LocationUpdateTask). */
    @JvmField
    var map: GoogleMap? = null
    /**
     * Alias of map, which stays null until onMapReady. setLocation, onCreate and the permission
     * callbacks read null as "map not ready yet".
     */
    var mapController: GoogleMap?
        get() = map
        set(value) { map = value }
    /** The last fix's accuracy and whether one arrived (LocationUpdateTask sets them before moving the camera). */
    @JvmField
    var locationAccuracy = 0f
    @JvmField
    var hasLocation = false
    /**
     * Obtained with GeoLocationManager.getInstance in onCreate; it supplies fresh fixes, the last
     * known location and the city bounds.
     */
    var geoLocationManager: GeoLocationManager? = null
    /**
     * The last location given to setLocation, kept while locationRunnable is deferred because the
     * map is not ready.
     */
    var pendingLocation: Location? = null
    /**
     * The point that zones are searched for. postLocationUpdate, onEvent, useMapBoundsLocation and
     * the search screen's result set it, and refreshLocation does nothing while it is null.
     */
    var searchLocation: Location? = null
    var storedZoom: Float? = null
    /**
     * Reset to 0 when the search screen returns RESULT_OK.
     */
    var retryCount = 0
    /**
     * Cleared each time refreshLocation actually posts a search.
     */
    var locationPending = false
    /**
     * The delayed locationRunnable posted by setLocation; setLocation cancels it once the map
     * exists.
     */
    var handler: Handler? = null
    var timeoutHandler: Handler? = null
    /**
     * Kind 2 is the task setLocation defers by 300 ms until the map is ready.
     */
    val locationRunnable = ActivationRunnable(this, 2)
    val retryRunnable = ActivationRunnable(this, 3)

    // The map search (MapCameraListener kind 0, ActivationTouchListener): once the user moves the
    // map, the camera's centre is the point to park at, and its zones are searched again when it
    // moved more than 30 m.
    /** 1 once the user moved the map (the camera's centre is the chosen point), 0 while it follows the fix. */
    var searchMode = 0
    var mapMoved = false
    /** Whether the chosen point keeps the fix's accuracy (else 1 m). */
    var useAccuracy = false
    /**
     * Null whenever there is no currentLocation.
     */
    val accuracy: Float? get() = currentLocation?.accuracy
    /** Where the zones were last searched. */
    var lastLocation: Location? = null
    /** True while a zone search is on its way. */
    var searching = false
    /** The search waiting to run (cancelled by the next camera change). */
    var pendingSearch: Handler? = null
    /**
     * Records this point as the last search position before refreshing. The false argument keeps
     * any zone type the user already picked.
     */
    val searchRunnable = Runnable {
        lastLocation = searchLocation
        refreshLocation(false)
    }
    /** The delayed task that a map gesture cancels. */
    @JvmField
    var delayHandler: Handler? = null
    @JvmField
    var scrollState = 0
    var dragging = false
    @JvmField
    var fromUser = false
    @JvmField
    var recenterEnabled = false
    @JvmField
    var cameraLocked = false

    /** The loader, shown or hidden (ActivationRunnable 0 hides it 300 ms after a vehicle with an activation is set). */
    fun setLoading(loading: Boolean) = if (loading) showLoading() else hideLoading()

    /** A gesture started moving the camera: from now on the camera's centre is the chosen point. */
    fun refreshMap() {
        searchMode = 1
        // Drops a search still queued from the previous camera stop, so a point the camera has
        // since left is not searched.
        DelayedTasks.cancelDelayed(pendingSearch)
    }

    /**
     * Hides the activate button and shows the loader for the duration of the request. This is the
     * path onCreate takes when no request is pending, and the path a successful credits purchase
     * (232) takes.
     */
    fun sendActivationRequest() {
        binding.activateLayout.visibility = View.INVISIBLE
        showLoading()
        val deviceId = ActivityHelper.getDeviceId(this)
        // Parsed as (addressRequiredMode && no permission) || !requestLocationIfNeeded(false).
        // When the first part holds, the call is skipped by short-circuit. Either way the request
        // then uses the stored currentLocation, whose coordinates may be null, and null accuracy.
        if (addressRequiredMode && !PermissionUtils.hasLocationPermission(this) || !requestLocationIfNeeded(false)) {
            val v = currentLocation
            postLocationEvent(vehicle?.id, v?.latitude, v?.longitude, deviceId, activationType, null)
            return
        }
        // Otherwise a fresh fix is requested, and LocationResultCallback carries the device id so
        // it can send the request when the fix arrives.
        geoLocationManager?.requestLocation(LocationResultCallback(this, deviceId), false)
    }

    /**
     * Animates from 0 to -10 dp when forward and from -10 dp back to 0 otherwise, linearly over
     * 300 ms. SlideUpdateListener kind 3 applies each value.
     */
    fun animateSlideIn(forward: Boolean) {
        val startX = AppUtils.dpToPx(if (forward) 0f else -10f)
        val endX = AppUtils.dpToPx(if (forward) -10f else 0f)
        val animator = ValueAnimator.ofFloat(startX, endX)
        val updateListener = SlideUpdateListener(this, 3)
        animator.addUpdateListener(updateListener)
        animator.interpolator = LinearInterpolator()
        animator.duration = 300L
        animator.start()
    }

    fun refreshLocation(clearSelection: Boolean) {
        // The zone type choice is cleared before the null check, so a call with no searchLocation
        // still drops it.
        if (clearSelection) {
            userSelectedZoneType = null
        }
        if (searchLocation == null) {
            return
        }
        locationPending = false
        showLoading()
        val deviceId = ActivityHelper.getDeviceId(this)
        val lat = searchLocation?.latitude
        val lng = searchLocation?.longitude
        val accuracy = searchLocation?.accuracy
        // Sends the search point's own accuracy, unlike the fallback in sendActivationRequest,
        // which sends null.
        postLocationEvent(vehicle?.id, lat, lng, deviceId, activationType, accuracy)
        onLocationUpdated(searchLocation)
        // Makes the searched point the current one, so later requests and showZoneTypes start from
        // it.
        currentLocation = searchLocation
    }

    /**
     * Returns true only when zones are filtered by type (the filter mode is null or ZoneTypeOnly)
     * and the activation type is BONUS or GRATUITY, ignoring case. For example, "bonus" hides the
     * payment and price panels and returns true. Any other type, or a null type, shows them and
     * returns false. An unrestricted mode leaves both panels untouched.
     */
    fun applyZoneTypeMode(): Boolean {
        val filterMode = AddressManager.getZoneFilterMode()
        val isRestricted = filterMode == null ||
                filterMode == ZoneFilterMode.ZoneTypeOnly
        if (!isRestricted) {
            return false
        }
        val isBonus = activationType?.equals("BONUS", ignoreCase = true) == true ||
                activationType?.equals("GRATUITY", ignoreCase = true) == true
        binding.paymentLayout.visibility = if (isBonus) View.GONE else View.VISIBLE
        binding.priceLayout.visibility = if (isBonus) View.GONE else View.VISIBLE
        return isBonus
    }

    /**
     * Falls back to the centre of the city bounds when no fix can be used. Zoom 9 equals the
     * minimum zoom set in onMapReady, so the camera shows the widest view allowed.
     */
    fun useMapBoundsLocation() {
        val geoLocationManager = geoLocationManager
        if (geoLocationManager != null && geoLocationManager.getCityBounds() != null) {
            val location = Location("")
            // A bounds object without a centre leaves the coordinate at 0.0.
            location.latitude = this.geoLocationManager?.getCityBounds()?.center?.latitude ?: 0.0
            location.longitude = this.geoLocationManager?.getCityBounds()?.center?.longitude ?: 0.0
            searchLocation = location
            runOnUiThread(LocationUpdateTask(this, location, 9.0f, 0))
        }
    }

    fun setLocation(location: Location?, isExact: Boolean) {
        if (location == null) {
            return
        }
        // Only inexact fixes replace currentLocation. An exact point from the search screen only
        // moves the camera and searchLocation.
        if (!isExact) {
            currentLocation = location
        }
        pendingLocation = location
        // Before onMapReady there is no camera to move, so the update is retried through
        // locationRunnable after 300 ms.
        if (mapController == null) {
            handler = DelayedTasks.postDelayed(this, locationRunnable, 300L, true)
            return
        }
        // The map is ready, so any retry still queued is dropped before moving the camera
        // directly.
        DelayedTasks.cancelDelayed(handler)
        postLocationUpdate(this, location)
    }

    /**
     * Sets the chosen vehicle and picks the next step from its activation. A null vehicle closes
     * the screen. The vehicle id is saved under VEHICLE_SELECTED_ID.
     */
    fun applyVehicle(vehicle: Vehicle?) {
        binding.setVehicle(vehicle)
        this.vehicle = vehicle
        selectedVehicle = vehicle
        binding.setVehicle(vehicle)
        hasPendingRequest = false
        if (vehicle == null) {
            finish()
            return
        }
        AppUtils.setPrefLong(this, "VEHICLE_SELECTED_ID", vehicle.id)
        val activation: Activation? = vehicle.activation
        // userId holds the activation's id, or 0 when there is none.
        userId = activation?.id ?: 0L
        // A positive id means the vehicle already has an activation: the activate button is hidden
        // and runnable kind 0 runs after 300 ms. Otherwise kind 1 runs after the same delay.
        if (userId > 0L) {
            binding.activateLayout.visibility = View.GONE
            showLoading()
            DelayedTasks.postDelayed(this, ActivationRunnable(this, 0), 300L, false)
            return
        }
        DelayedTasks.postDelayed(this, ActivationRunnable(this, 1), 300L, false)
    }

    /**
     * Styles and restricts the map, installs the camera listeners and shows the pin, then picks
     * the first camera position. With permission it uses currentLocation first, then the manager's
     * last fix, then the city bounds.
     */
    override fun onMapReady(mapController: GoogleMap) {
        this.mapController = mapController
        if (SessionManager3.isDarkMode(this)) {
            this.mapController?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json))
        }
        this.mapController?.setIndoorEnabled(false)
        this.mapController?.setMinZoomPreference(9.0f)
        this.mapController?.getUiSettings()?.setCompassEnabled(false)
        this.mapController?.getUiSettings()?.setMapToolbarEnabled(false)
        this.mapController?.getUiSettings()?.setRotateGesturesEnabled(false)
        this.mapController?.setOnCameraIdleListener(MapCameraListener(this, mapController, 0))
        val touchListener = ActivationTouchListener(this)
        // Passes the move-start reason to the same touch listener that handles gestures.
        this.mapController?.setOnCameraMoveStartedListener { touchListener.onStateChanged(it) }
        val markerViews = markerViews
        markerViews?.myLocationButton?.visibility = View.VISIBLE
        markerViews?.pinShadow?.visibility = View.VISIBLE
        markerViews?.pinImage?.visibility = View.VISIBLE
        // In address-required mode without permission the map is left configured but the camera is
        // not moved.
        if (addressRequiredMode && !PermissionUtils.hasLocationPermission(this)) {
            return
        }
        if (PermissionUtils.hasLocationPermission(this)) {
            val currentLocation = currentLocation
            if (currentLocation != null) {
                postLocationUpdate(this, currentLocation)
            } else {
                val geoLocationManager = geoLocationManager
                if (geoLocationManager?.location != null) {
                    postLocationUpdate(this, geoLocationManager.location)
                } else {
                    useMapBoundsLocation()
                }
            }
        } else if (this.mapController != null) {
            val markerViews2 = this.markerViews
            markerViews2?.loadingView?.visibility = View.GONE
            markerViews2?.mapView?.visibility = View.VISIBLE
            showError()
            useMapBoundsLocation()
        }
    }

    override fun moveToDefaultLocation() {
        binding.activateLayout.visibility = View.INVISIBLE
    }

    /**
     * Clears the message and, if the map is still loading, reveals the map view so it is not
     * hidden behind the loader. Then it flags a sync.
     */
    override fun onLocationGranted() {
        showLocationError()
        if (mapController == null) {
            markerViews?.loadingView?.visibility = View.GONE
            markerViews?.mapView?.visibility = View.VISIBLE
        }
        markNeedsSync()
    }

    /**
     * Shows the error state and, if the map is not ready, keeps the loader visible over the map
     * frame.
     */
    override fun onLocationDenied() {
        showError()
        if (mapController == null) {
            markerViews?.loadingView?.visibility = View.VISIBLE
            val markerViews = markerViews
            markerViews?.mapView?.visibility = View.GONE
            markerViews?.mapFrame?.visibility = View.VISIBLE
        }
        // The GPS dialog is offered at most once. Its yes action opens the device settings, and
        // the flag is cleared either way.
        if (showGpsDialog) {
            val switchFunction: () -> Unit = { openDeviceSettings() }
            showDialog(
                getString(R.string.gps_title),
                getString(R.string.gps_parking_rules_message),
                getString(R.string.global_yes),
                switchFunction
            )
        }
        showGpsDialog = false
        showPaymentError()
    }

    /**
     * When a zone type message exists it is rendered as HTML and the layout resized. Runnable kind
     * 4 is posted after 150 ms.
     */
    override fun showError() {
        if (zoneTypeOptionFlow && errorMessage != null) {
            binding.setMessage(Html.fromHtml(errorMessage))
            binding.messageLayout.requestLayout()
            showPaymentError()
        }
        DelayedTasks.postDelayed(this, ActivationRunnable(this, 4), 150L, false)
        setPromoVisible(!PermissionUtils.hasLocationPermission(this))
        updateActivateButton(true)
        // Location permission is requested only once, guarded by apiLoaded, and only while the
        // location is unresolved.
        if (!locationResolved && !apiLoaded) {
            apiLoaded = true
            PermissionUtils.requestPermissions(this, PermissionUtils.LOCATION_PERMISSIONS)
        }
        // Counts as resolved when the message panel is visible.
        locationResolved = binding.messageLayout.visibility == View.VISIBLE
        showPaymentError()
    }

    /**
     * Marks the location as resolved, which stops showError from requesting permission, and clears
     * the message and promo.
     */
    override fun showLocationError() {
        setPromoVisible(false)
        binding.setMessage(null)
        showPaymentError()
        updateActivateButton(true)
        locationResolved = true
        showPaymentError()
    }

    /**
     * Sizes the map from applyZoneTypeMode. In the bonus case the map frame fills the height left
     * after the status bar, navigation bar, action bar (subtracted twice), bottom panel and, when
     * a message is set, the message panel. For example, 2000 - (60 + 100 + 150 + 500 + 150 + 200)
     * = 840 px. Measured heights are 0 before the first layout pass.
     */
    override fun showPaymentError() {
        if (applyZoneTypeMode()) {
            val panelHeight = AppUtils.getScreenSize(this).y -
                    (AppUtils.getStatusBarHeight() +
                            AppUtils.getNavigationBarHeight(this) +
                            AppUtils.getActionBarHeight(this) +
                            binding.bottomLayout.measuredHeight +
                            AppUtils.getActionBarHeight(this) +
                            (binding.mMessage?.let { binding.messageLayout.measuredHeight } ?: 0))
            binding.mapLayout.mapFrame.layoutParams.height = panelHeight
            binding.mapLayout.mapFrame.requestLayout()
            return
        }
        // Outside the bonus case the map container is fixed at 110 dp.
        binding.mapContainer.layoutParams.height = AppUtils.dpToPx(110f).toInt()
    }

    /**
     * Opens the search map with request code 350. retryAllowed = true makes onEvent ignore
     * LocationEvents until the result comes back.
     */
    override fun showZoneTypes(prepareLocations: List<*>?) {
        retryAllowed = true
        val intent = Intent(this, SearchMapActivity::class.java)
        val currentLocation = currentLocation
        val location = if (currentLocation == null) searchLocation else currentLocation
        intent.putExtra("LOCATION_EXTRA", location)
        // Falls back to zoom 17 when the map is not ready, the same zoom postLocationUpdate uses.
        val zoom = mapController?.getCameraPosition()?.zoom ?: 17.0f
        intent.putExtra("MAP_ZOOM_EXTRA", zoom)
        intent.putExtra("VEHICLE_EXTRA", vehicle)
        if (addressRequiredMode && prepareLocations != null) {
            intent.putExtra("PREPARE_LOCATIONS_EXTRA", ArrayList(prepareLocations))
        }
        startActivityForResult(intent, 350)
        // In address-required mode with no selected location the forward transition is skipped.
        if (selectedLocation == null && addressRequiredMode) {
            return
        }
        animateForwardTransition()
    }

    /**
     * Result codes 7 and 71 are checked before any request code, so they apply whichever screen
     * returned them. -1 is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("BACKSTACK>>", "onActivityResult: requestCode: $requestCode, resultCode:$resultCode")
        if (resultCode == 7) {
            binding.activateLayout.visibility = View.GONE
            // The activity's launch intent; setResult sends back this same intent, so the plate
            // extra reaches the caller.
            val intent = intent
            val registrationPlate = vehicle?.registrationPlate
            intent.putExtra("vehiclePlate", registrationPlate ?: "")
            setResult(7, getIntent())
            finish()
        } else if (resultCode == 71) {
            val microInsurance = data?.getParcelableExtra<MicroInsurance>("microInsurance")
            val intent2 = Intent(this, MicroInsuranceActivity::class.java)
            intent2.putExtra("microInsurance", microInsurance)
            startActivity(intent2)
        } else if (requestCode == 301) {
            if (resultCode == -1) {
                val paymentMethod = data?.getParcelableExtra<PaymentMethod>("paymentMethod")
                requestActivation(selectedExtend, paymentMethod)
            } else {
                activationEnabled = true
            }
        } else if (requestCode == 341) {
            if (resultCode == -1) {
                paymentProfile = data?.getParcelableExtra<PaymentProfile>("selectedPaymentProfile")
                vehicleId = data?.getLongExtra("selectedMicroInsuranceProductId", -1L)
                val profile = paymentProfile
                // The request flag is true unless the chosen profile's type is BUSINESS, ignoring
                // case.
                submitPayment(
                    OrderPaymentRequest(!(profile != null && profile.type.equals("BUSINESS", true))),
                    null
                )
            } else {
                retryAllowed = false
            }
            activationEnabled = true
        } else if (requestCode == 345) {
            setResult(5)
            finish()
            animateFadeInSlow()
        } else if (requestCode == 350) {
            // A successful search clears the retry state and takes the returned points. The
            // search-here button appears only when a search point came back without a current
            // location.
            if (resultCode == -1) {
                retryCount = 0
                locationError = false
                retryAllowed = true
                currentLocation = data?.getParcelableExtra<Location>("LOCATION_EXTRA")
                val searchLocationExtra = data?.getParcelableExtra<Location>("SEARCH_LOCATION_EXTRA")
                searchLocation = searchLocationExtra
                if (searchLocationExtra != null && currentLocation == null) {
                    markerViews?.searchHereButton?.visibility = View.VISIBLE
                }
                // Exact, so currentLocation is not overwritten with the search point here.
                setLocation(searchLocation, true)
                if (addressRequiredMode) {
                    hasPendingRequest = false
                    locations = data?.getParcelableArrayListExtra("PREPARE_LOCATIONS_EXTRA")
                    val prepareLocation = data?.getParcelableExtra<PrepareLocation>("SELECTED_PREPARE_LOCATION_EXTRA")
                    selectedLocation = prepareLocation
                    // A chosen prepared location becomes the current point and supplies the zone
                    // types shown.
                    if (prepareLocation != null) {
                        currentLocation = searchLocation
                        hasPendingRequest = true
                        zoneTypes = prepareLocation.zoneTypes
                        showLocationError()
                        updateLocationUi(selectedLocation, zoneTypes)
                    }
                    binding.activateLayout.visibility = View.VISIBLE
                    hideLoading()
                }
            } else if (addressRequiredMode && (!PermissionUtils.hasLocationPermission(this) || locations == null)) {
                finish()
                animateSlideInLeft()
            } else if (selectedLocation == null) {
                retryAllowed = false
            } else {
                showLocationError()
            }
        } else if (requestCode == 232) {
            if (resultCode == -1) {
                MediaServices.createBanner(this, null).showTimed(
                    1500L,
                    getString(R.string.global_confirmation),
                    getString(R.string.public_parking_activation_credits_confirmation_message)
                )
                sendActivationRequest()
            } else if (locationRequired) {
                finish()
            }
        } else if (requestCode != 235 && requestCode != 332 && requestCode != 303) {
            if (requestCode == 205 && resultCode == -1) {
                val selected = data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
                this.vehicle = selected
                applyVehicle(selected)
            } else if (requestCode == 206 && resultCode == -1) {
                val selected = data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
                this.vehicle = selected
                applyVehicle(selected)
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            val z = data?.getBooleanExtra("pendingPixApproved", false) ?: false
            val activationFromData = data?.getParcelableExtra<CompleteActivation>("activation")
            val activationExtra = activationFromData ?: CompleteActivation(vehicle?.activation)
            val trackingBundle = data?.getBundleExtra("trackingBundle")
            // Success is reported only when pendingPixApproved is set and the result is OK or 5.
            // Without a returned activation, one is built from the vehicle's own activation.
            if ((resultCode == -1 || resultCode == 5) && z) {
                onActivationSuccess(activationExtra, trackingBundle)
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
        // Runs after every branch, including those that finish, and re-enables activation.
        if (addressRequiredMode) {
            binding.activateLayout.visibility = View.VISIBLE
        }
        handleNotificationIntent(data)
        activationEnabled = true
    }

    /**
     * Without a vehicle id it posts BooleanEvent(false) and closes before any map or listener
     * setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        markerViews = binding.mapLayout
        markerViews?.loadingView?.visibility = View.GONE
        if (vehicle == null || vehicle?.id == null) {
            EventBus.getDefault().post(BooleanEvent(false))
            finish()
            return
        }
        // Restores the keys written by onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("prepareLocations")) {
                locations = savedInstanceState.getParcelableArrayList("prepareLocations")
            }
            if (savedInstanceState.containsKey("shouldBuy")) {
                locationRequired = savedInstanceState.getBoolean("shouldBuy")
            }
        }
        val customMapFragment = supportFragmentManager.findFragmentById(
            R.id.map_fragment
        ) as CustomMapFragment?
        if (customMapFragment != null) {
            // The fragment gets a touch listener so that map gestures reach this activity.
            customMapFragment.mapController = ActivationTouchListener(this)
            customMapFragment.getMapAsync(this)
        }
        val markerViews = markerViews
        markerViews?.centerButton?.setOnClickListener(ActivationClickListener(this, 0))
        markerViews?.myLocationButton?.setOnClickListener(ActivationClickListener(this, 1))
        markerViews?.searchHereButton?.setOnClickListener(ActivationClickListener(this, 2))
        binding.searchButton.setOnClickListener(ActivationClickListener(this, 3))
        geoLocationManager = GeoLocationManager.getInstance(this)
        // The map is never ready this early, so the loader and frame are shown until onMapReady.
        if (mapController == null) {
            markerViews?.mapFrame?.visibility = View.VISIBLE
            markerViews?.loadingView?.visibility = View.VISIBLE
            showPaymentError()
        }
        // Read from the launch intent after the restore above, so this value wins.
        locationRequired = intent.getBooleanExtra("ACTIVATION_SHOULD_BUY_EXTRA", false)
        // When buying is required, the product list opens and no activation request is sent.
        if (locationRequired) {
            binding.activateLayout.visibility = View.GONE
            openProductListWithTitle(null, "ORDER", null)
            return
        }
        val visibility = if (addressRequiredMode) View.VISIBLE else View.GONE
        binding.addressButton.visibility = visibility
        binding.addressButton.setOnClickListener(ActivationClickListener(this, 4))
        val bottomSheet: SelectVehicleBottomSheet? = vehicleSheet
        bottomSheet?.setEventListener(VehicleSheetListener(this, 0))
        // A pending request from the base state suppresses the automatic first request.
        if (!hasPendingRequest) {
            sendActivationRequest()
        }
        applyZoneTypeMode()
    }

    /**
     * Delivered on the main thread. It moves the camera to the reported point unless the search
     * screen is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(locationEvent: LocationEvent) {
        if (retryAllowed) {
            return
        }
        searchLocation = locationEvent.location
        val searchLocation = searchLocation ?: return
        val currentLocation = currentLocation
        // Shows search-here when the point is more than 30 m from currentLocation. For example, 45
        // m shows it. With no currentLocation the distance counts as 0 and the button stays
        // hidden.
        if ((if (currentLocation != null) searchLocation.distanceTo(currentLocation) else 0f) > 30f) {
            markerViews?.searchHereButton?.visibility = View.VISIBLE
        }
        postLocationUpdate(this, this.searchLocation)
        onLocationUpdated(this.searchLocation)
    }

    /**
     * Saves the prepared locations and the buy flag under the keys onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val locations = locations
        if (locations != null) {
            outState.putParcelableArrayList("prepareLocations", ArrayList(locations))
        }
        outState.putBoolean("shouldBuy", locationRequired)
        super.onSaveInstanceState(outState)
    }

    /**
     * Each start with permission flags a sync again.
     */
    override fun onStart() {
        super.onStart()
        if (PermissionUtils.hasLocationPermission(this)) {
            markNeedsSync()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Static for Java callers. A null location is ignored. Otherwise the point becomes
         * searchLocation and the camera moves to it at zoom 17 on the UI thread.
         */
        @JvmStatic
        fun postLocationUpdate(activity: ActivationActivity, location: Location?) {
            if (location != null) {
                activity.searchLocation = location
                activity.runOnUiThread(
                    LocationUpdateTask(activity, location, 17.0f, 0)
                )
            }
        }
    }
}
