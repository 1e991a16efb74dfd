/*
 * Shows one fueling record and lets the user edit or delete it. The record is loaded by posting a
 * PaymentIdHolder on the EventBus, then shown through data binding and as a map pin at its gas
 * station's coordinates. Each edit posts a partial update map. A successful update triggers a
 * fresh load rather than a local patch. Every request object is kept in a field, and each
 * @Subscribe handler acts only when the event refers to that same instance (===). The map and the
 * record can become ready in either order, so both onMapReady and the load handler position the
 * camera.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.api.callback.AppealFailure2
import app.api.callback.CouponRequestFailed
import app.api.callback.FuelingEvent
import app.api.callback.DetailRequestException
import app.api.callback.FuelControlUpdatedEvent
import app.api.callback.OrderIdRequest
import app.api.callback.PaymentIdHolder
import app.api.callback.StaleEvent
import app.api.callback.UserDataEvent
import app.media.MediaServices.Companion.createBanner
import app.base.BaseActivity2
import app.adapters2.CameraConfig
import app.core.SessionManager3
import databinding.FuelControlDetailBinding
import app.fueling.MultiTypeDelegate
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import app.sheet.ConfirmDocumentSheet
import app.sheet.FuelQuestionSheet
import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.model.Fueling
import br.com.dormerix.zonaazul.model.GasStationBrand
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.CustomMapFragment
import br.com.jalravo.R
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FuelControlDetailActivity : BaseActivity2(), OnMapReadyCallback {

    lateinit var binding: FuelControlDetailBinding

    /**
     * The load request currently in flight. It is replaced on each reload, so a response to an
     * older load fails the identity check in onEvent(FuelingEvent).
     */
    var fuelingRequest: PaymentIdHolder? = null
    /**
     * Only the most recent update is tracked, so a reply to an earlier update that arrives after a
     * newer one was posted is ignored.
     */
    private var updateRequest: UserDataEvent? = null
    /**
     * Set when the delete button is tapped, before the user confirms. It is posted only from the
     * confirmation callback.
     */
    private var deleteRequest: OrderIdRequest? = null
    /**
     * Starts as the intent extra, where only its id and date are used. It is replaced by the
     * server copy on every successful load.
     */
    var fueling: Fueling? = null
    /**
     * Built from the gas station's coordinates after each load and null before the first one.
     * onMapReady uses it when the map becomes ready after the data.
     */
    private var location: Location? = null

    private var googleMap: GoogleMap? = null
    private var marker: Marker? = null

    // Bottom Sheet
    private lateinit var registerVehicleOdometerBottomSheet: FuelQuestionSheet
    private lateinit var confirmDocumentBottomSheet: ConfirmDocumentSheet

    /**
     * Reloads the record by id. It is called on start and after every successful update, and it
     * ignores the connected flag. The loading view stays visible until the matching FuelingEvent
     * or AppealFailure2 hides it.
     */
    override fun onConnectivityChanged(connected: Boolean) {
        binding.loadingView.show()

        fuelingRequest = PaymentIdHolder(fueling?.id)
        EventBus.getDefault().post(fuelingRequest)
    }

    /**
     * Removes any previous pin first, so at most one marker exists. The 0.5/0.8 anchor puts the
     * map point at the horizontal centre, 80% down the icon. Without a map, marker stays null.
     */
    private fun placeMarker(latLng: LatLng) {
        marker?.remove()
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.anchor(0.5f, 0.8f)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(getDrawable(R.drawable.ic_map_pin_marker))))
        marker = googleMap?.addMarker(markerOptions)
    }

    /**
     * The map carries only the changed fields, under keys such as odometer, value/volume,
     * fuelType/fuelSubtype or gasStationId/gasStationBrand.
     */
    fun updateFueling(map: HashMap<String, Any>) {
        binding.loadingView.show()
        updateRequest = UserDataEvent(fueling?.id, map)
        EventBus.getDefault().post(updateRequest)
    }

    /**
     * If the record loaded first, location is already set and the camera moves here. Otherwise the
     * FuelingEvent handler does it later.
     */
    override fun onMapReady(controller: GoogleMap) {
        googleMap = controller

        if (SessionManager3.isNightMode(this)) {
            googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json))
        }

        googleMap?.isMyLocationEnabled = false
        // Users cannot zoom out past level 10. The camera itself opens at level 17.
        googleMap?.setMinZoomPreference(10f)
        googleMap?.uiSettings?.setCompassEnabled(false)
        googleMap?.uiSettings?.setMapToolbarEnabled(false)
        googleMap?.uiSettings?.setRotateGesturesEnabled(false)

        this.location?.let {
            val latLng = LatLng(it.latitude, it.longitude)
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
            this.placeMarker(latLng)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_control_detail)
        // Pads the app bar by the status bar height and the bottom container by the navigation bar
        // height, so neither sits under the system bars.
        binding.appBar.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0)
        binding.bottomContainer.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(this))

        setSupportActionBar(binding.toolbarLayout.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The toolbar's own back button is hidden, so up navigation comes from the action bar. The
        // delete button is shown instead.
        binding.toolbarLayout.backButton.visibility = View.GONE
        binding.toolbarLayout.deleteButton.visibility = View.VISIBLE

        binding.toolbarLayout.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.toolbarLayout.deleteButton.setOnClickListener {
            deleteRequest = OrderIdRequest(fueling?.id)
            // Nothing is posted unless the user confirms. The loading view then stays up until a
            // StaleEvent or CouponRequestFailed answers this request.
            DialogUtils.showFuelingDeletionConfirmation(this, logTag) {
                binding.loadingView.show()

                EventBus.getDefault().post(deleteRequest)
            }
        }

        this.fueling = intent.getParcelableExtra("fueling")

        val mapFragment: CustomMapFragment? =
            supportFragmentManager.findFragmentById(R.id.map_fragment) as CustomMapFragment?
        mapFragment?.getMapAsync(this)

        // Uses the fueling date, reformatted as dd/MM/yyyy. It falls back to the generic screen
        // title when the record or its date is null.
        binding.toolbarLayout.titleView.text = fueling?.date?.let { date: String ->
            DateUtils.format(
                "dd/MM/yyyy",
                DateUtils.parse(date)
            )
        } ?: getString(R.string.fuel_control_navigation_title)

        // Bottom Sheet
        this.registerVehicleOdometerBottomSheet = FuelQuestionSheet(this)
        this.registerVehicleOdometerBottomSheet.setListener(CameraConfig(this, 11))
        this.confirmDocumentBottomSheet = ConfirmDocumentSheet(this)
        this.confirmDocumentBottomSheet.listener = MultiTypeDelegate(this, 22)

        binding.odometerButton.setOnClickListener {
            // The dialog validates the input using the given error string, and the callback sends
            // the odometer value as a one-field update.
            DialogUtils.showUpdateFuelingODOMeter(
                this,
                R.string.vehicle_odometer_error_invalid
            ) { odometerValue ->
                val map = HashMap<String, Any>()
                map["odometer"] = odometerValue
                updateFueling(map)
            }
        }

        // This listener does not handle the chosen fuel type. onActivityResult handles request
        // code 241 carrying a fuelType in its bundle.
        binding.fuelTypeButton.setOnClickListener {
            DialogUtils.showRegisterFuelingFuelType(
                this,
                fueling?.vehicleType,
                fueling?.fuelType
            )
        }

        binding.gasStationButton.setOnClickListener {
            // Request code 242 must match the gas-station branch in onActivityResult.
            startActivityForResult(
                Intent(
                    this,
                    FuelControlGasStationListActivity::class.java
                ), 242
            )
            animateForwardTransition()
        }

        binding.valueButton.setOnClickListener {
            // Value and volume are sent together in a single update.
            DialogUtils.showUpdateFuelingValue(
                this,
                fueling?.value,
                fueling?.volume
            ) { newValue: Double, newVolume: Double ->
                val map = HashMap<String, Any>()
                map["value"] = newValue
                map["volume"] = newVolume
                updateFueling(map)
            }
        }

        binding.receiptLayout.root.setOnClickListener {
            // Prefers photoUrl, then falls back to the first media item's url. With neither,
            // photoUrl is null and the tap does nothing.
            val photoUrl = fueling?.photoUrl ?: let {
                val media = fueling?.media
                if (media?.isNotEmpty() == true) {
                    media[0].url
                } else {
                    null
                }
            }

            photoUrl?.let { safeUrl ->
                val fragment = PhotoViewFragment.newFragment(safeUrl)
                showFragment(fragment)
            }
        }

        binding.receiptLayout.shareButton.setOnClickListener {
            // The launching intent must carry locationId, because !! throws if it is absent.
            val locationId = intent.getStringExtra("locationId")!!
            // Fills the share message with three arguments: a map link or a fallback text, the
            // remote base url, and locationId. For example, latitude -23.5 and longitude -46.6
            // give the link query loc:-23.5+-46.6.
            AppUtils.shareText(
                this,
                getString(R.string.message_fueling_share).format(
                    this.location?.let {
                        String.format("http://maps.google.com/maps?z=17&q=loc:%s+%s",
                            it.latitude, it.longitude)
                    } ?: getString(R.string.message_location), AppUtils.getRemoteString("share_base_url"), locationId
                )
            )
        }

        // Starts the first load once the listeners and sheets exist.
        onConnectivityChanged(true)
    }

    /**
     * Each back press closes one open sheet, the odometer sheet first. Only when neither is open
     * does the activity finish with the slide animation.
     */
    public override fun onBackPressed() {
        if (registerVehicleOdometerBottomSheet.open) {
            registerVehicleOdometerBottomSheet.hide()
            return
        }
        if (confirmDocumentBottomSheet.isExpanded()) {
            confirmDocumentBottomSheet.hide()
            return
        }
        super.onBackPressed()
        animateSlideInLeft()
    }

    @Subscribe
    fun onEvent(fuelingEvent: FuelingEvent) {
        if (fuelingEvent.target === fuelingRequest) {
            binding.loadingView.hide()

            fueling = fuelingEvent.fueling
            binding.fueling = fueling

            // Missing station coordinates default to 0.0. A record without a gas station therefore
            // pins latitude 0, longitude 0.
            location = Location("")
            location?.latitude = fueling?.gasStation?.lat?: 0.0
            location?.longitude = fueling?.gasStation?.lng?: 0.0

            // Moves the camera only if the map is already ready. Otherwise onMapReady uses
            // location when it arrives.
            googleMap?.let {
                location?.let { location ->
                    val latLng = LatLng(location.latitude, location.longitude)
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
                    this.placeMarker(latLng)
                }
            }
        }
    }

    @Subscribe
    fun onEvent(failure: AppealFailure2) {
        if (failure.request === fuelingRequest) {
            binding.loadingView.hide()

            handleNetworkError(failure)
        }
    }

    @Subscribe
    fun onEvent(updated: FuelControlUpdatedEvent) {
        // Reloads instead of merging locally. The loading view shown by updateFueling stays up
        // until the reload's response hides it.
        if (updated.target === updateRequest) {
            onConnectivityChanged(true)
        }
    }

    @Subscribe
    fun onEvent(event: DetailRequestException) {
        // An update failure hides the loading view and shows the server error. The displayed
        // record is left unchanged.
        if (event.request === updateRequest) {
            binding.loadingView.hide()

            DialogUtils.showResponseError(
                this, event, 1, logTag
            )
        }
    }

    @Subscribe
    fun onEvent(event: StaleEvent) {
        // The loading view is not hidden. A success banner appears after 300 ms, and the activity
        // finishes only when the banner is dismissed.
        if (event.target === deleteRequest) {
            val banner = createBanner(this, null)
            banner.showDelayed(null, "Abastecimento excluído", 300L, "SUCCESS")
            banner.setOnDismissListener { finish() }
        }
    }

    @Subscribe
    fun onEvent(event: CouponRequestFailed) {
        if (event.request === deleteRequest) {
            binding.loadingView.hide()
            DialogUtils.showResponseError(
                this, event, 1, logTag
            )
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Updates only when a fuelType is present. Both its type and subtype must be non-null,
        // because !! throws otherwise.
        if (requestCode == 241 && resultCode == Activity.RESULT_OK) {
            var fuelType: FuelType? = null
            val bundle = data?.getBundleExtra("bundle")
            if (bundle != null) {
                fuelType = bundle.getParcelable("fuelType")
            }
            if (fuelType != null) {
                val map = HashMap<String, Any>()
                map["fuelType"] = fuelType.type!!
                map["fuelSubtype"] = fuelType.subtype!!
                updateFueling(map)
            }
            return
        }
        if (requestCode == 242 && resultCode == Activity.RESULT_OK) {
            val bundle = data?.getBundleExtra("bundle")
            val gasStation: BusinessCard? = bundle?.getParcelable("gasStation")
            val gasStationBrand: GasStationBrand? = bundle?.getParcelable("gasStationBrand")
            // Updates when at least one value is returned, so either key may be missing from the
            // map. The brand object itself is sent, not an id.
            if (gasStation != null || gasStationBrand != null) {
                val map = HashMap<String, Any>()
                gasStation?.let { map["gasStationId"] = it.id!! }
                gasStationBrand?.let { map["gasStationBrand"] = it }
                updateFueling(map)
            }
            return
        }
        // Any other request code, or a cancelled result, goes to the base class.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
