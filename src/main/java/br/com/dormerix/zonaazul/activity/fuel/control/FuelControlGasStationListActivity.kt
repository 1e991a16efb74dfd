/*
 * Lists gas station brands for the user to pick from. At start it checks for location permission
 * and a location from GeoLocationManager. With both, it posts a BusinessCardRequest around that
 * position. Otherwise it posts a FuelingListRequest and shows that list with a footer holding a
 * location button. Responses are matched by identity to the stored request. Business card results
 * are flattened into brands, each carrying its card's distance.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import android.location.Location
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import adapters.ActivationBalanceAdapter
import adapters.ActivationBalanceHeaderItem
import app.dispatch.AnalyticsTracker
import app.api.callback.BusinessCardRequest
import app.api.callback.ContractListEvent
import app.api.callback.ContractRequestFailed
import app.api.callback.ExpiredFailure
import app.api.callback.FuelingListRequest
import app.api.callback.ReceiptListEvent
import app.base.BaseActivity2
import app.session2.SessionManager2
import databinding.GasStationListBinding
import app.location.GeoLocationManager
import listeners.ListItemListener
import ui.ComposeSpacers
import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.dormerix.zonaazul.model.BusinessCardBody
import br.com.dormerix.zonaazul.model.GasStationBrand
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FuelControlGasStationListActivity : BaseActivity2() {

    private lateinit var binding: GasStationListBinding

    /**
     * Compared by identity with ContractListEvent and ExpiredFailure targets.
     */
    private var gasStationsRequest: BusinessCardRequest? = null
    /**
     * Set only on the path without permission or location, and compared with ReceiptListEvent and
     * ContractRequestFailed.
     */
    private var locationRequest: FuelingListRequest? = null

    /**
     * The list handed to the adapter. It is rebuilt only when a business card response is
     * non-empty.
     */
    private var gasStations: MutableList<GasStationBrand>? = null
    private var gasStationAdapter: ActivationBalanceAdapter? = null

    private var location: Location? = null
    var bundle: Bundle? = null
    var businessCards: List<BusinessCard?>? = null
    private var singleShot: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_control_gas_station_list)

        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)
        binding.recyclerView.setPadding(0, 0, 0, navigationBarHeight)

        setSupportActionBar(binding.toolbarView.getToolbar())

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bundle = intent.getBundleExtra("bundle")

        if (bundle == null) {
            bundle = Bundle()
        }

        singleShot = intent.getBooleanExtra("singleShot", false)

        binding.toolbarView.getTitleView().text = getString(R.string.fuel_control_add_gas_station_navigation_title)
        binding.toolbarView.getHelpButton().setOnClickListener {
            openHelpCenter("FUEL_CONTROL", null)
        }

        // logTag is reused by onResume and the error dialogs.
        this.logTag = AnalyticsTracker.startScreen(
            null, R.string.screen_fuel_control, this
        )

        // Falls back to the session user when the base class has none yet.
        if (this.currentUser == null) {
            this.currentUser = SessionManager2.current()
        }

        AnalyticsTracker.identify("FUEL_CONTROL", currentUser)

        this.gasStationAdapter = ActivationBalanceAdapter(this, R.layout.item_gas_station, 81, 0)
        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1)
        binding.recyclerView.adapter = gasStationAdapter
        this.gasStationAdapter?.formInputListener = ListItemListener(this)
        this.gasStationAdapter?.lifecycleListener = ListItemListener(this)

        binding.loadingView.show()

        val geoLocationManager = GeoLocationManager.getInstance(this)
        // location is null when the manager or its location is unavailable, which selects the
        // fallback request below.
        this.location = geoLocationManager?.location

        if (PermissionUtils.hasLocationPermission(this) && this.location != null) {
            // Passes false because the loading view was already shown just above.
            onConnectivityChanged(false)
        } else {
            this.locationRequest = FuelingListRequest()
            EventBus.getDefault().post(locationRequest)
        }
    }

    public override fun onBackPressed() {
        finish()
        animateSlideInLeft()
    }

    override fun onConnectivityChanged(connected: Boolean) {
        // connected only decides whether the loading view is shown again. The request is posted
        // either way.
        if (connected) {
            binding.loadingView.show()
        }

        val latitude = location?.latitude
        val longitude = location?.longitude

        // Latitude and longitude can be null when this runs without a known location.
        val body = BusinessCardBody(latitude, longitude, 1000f, 100, 0, 20)

        this.gasStationsRequest = BusinessCardRequest(body)
        EventBus.getDefault().post(gasStationsRequest)
    }

    public override fun onResume() {
        super.onResume()

        AnalyticsTracker.getInstance(this).resumeScreen(this, logTag)
    }

    @Subscribe
    fun onEvent(event: ContractListEvent) {
        if (event.target === gasStationsRequest) {
            binding.loadingView.hide()

            // Unchecked cast: the event's contracts are assumed to be business cards.
            this.businessCards = event.contracts as List<BusinessCard?>?

            businessCards?.let { cards: List<BusinessCard?> ->
                if (cards.isNotEmpty()) {
                    this.gasStations = ArrayList()

                    for (businessCard in cards) {
                        val gasStationBrand = businessCard?.gasStationBrand
                        // Copies the card's distance onto its brand, because only brands reach the
                        // adapter. Cards without a brand are skipped.
                        gasStationBrand?.let { it.distance = businessCard?.distance }
                        gasStationBrand?.let { this.gasStations?.add(it) }
                    }
                }
            }

            this.gasStationAdapter?.setItems(this.gasStations)
        }
    }

    @Subscribe
    fun onEvent(failure: ExpiredFailure) {
        if (failure.request === gasStationsRequest) {
            binding.loadingView.hide()

            handleNetworkError(failure)
        }
    }

    @Subscribe
    fun onEvent(event: ReceiptListEvent) {
        if (event.target === locationRequest) {
            binding.loadingView.hide()

            // Unchecked cast of the receipts to gas station brands.
            this.gasStations = event.receipts as MutableList<GasStationBrand>
            gasStationAdapter?.setItems(this.gasStations)
            gasStationAdapter?.notifyDataSetChanged()

            // Footer row from footer_gas_station_location whose location_button is wired through
            // the adapter. It is offered only on this path without a location.
            val footer = ActivationBalanceHeaderItem(
                null, 1, R.layout.footer_gas_station_location, R.id.location_button
            )
            if (gasStationAdapter != null) {
                gasStationAdapter!!.addFooter(footer)
            }
        }
    }

    @Subscribe
    fun onEvent(event: ContractRequestFailed) {
        // A failure of the fallback request shows the server error dialog.
        if (event.request === locationRequest) {
            binding.loadingView.hide()

            DialogUtils.showResponseError(
                this, event, 1, logTag
            )
        }
    }
}
