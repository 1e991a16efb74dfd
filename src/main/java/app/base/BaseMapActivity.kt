package app.base

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import app.adapters.BindingItemAdapter
import app.databinding.ActivityBaseMapBinding
import app.location.GeoLocationManager
import app.location.LocationListener
import app.ui.widgets.ClusterMarkerRenderer
import app.ui.widgets.LocationMarker
import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.view.CustomMapFragment
import br.com.jalravo.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Base of the screens that show business cards (garages, dealerships, recharging points) on a map
 * or as a list. Subclasses set their configuration (screenTitle, featureKey, category, markerIcon,
 * clusterIcon, listEnabled, hasSearch) before super.onCreate, and implement [gpsMessageRes] and
 * [requestData]; they answer with [showMap]/[showList] and [hideProgress].
 *
 * Camera idle (MapCameraListener kind 1) re-posts [searchRunnable] (MapLocationRunnable kind 1:
 * the camera target becomes [mapLocation], then [searchAround] unless [skipNextSearch]) and
 * recomputes [searchRadius] from the view's diagonal; a location fix comes through
 * [onLocationFound].
 */
abstract class BaseMapActivity : BaseActivity2(), OnMapReadyCallback, LocationListener {
    lateinit var binding: ActivityBaseMapBinding
    @JvmField var map: GoogleMap? = null
    /** Renders the cluster and card markers; MapCardListener draws its pins with its iconGenerator. */
    lateinit var markerHelper: ClusterMarkerRenderer
    lateinit var searchController: ClusterManager<LocationMarker>

    // Configuration, set by subclasses before super.onCreate.
    @JvmField var screenTitle: String? = null
    @JvmField var featureKey: String? = null
    @JvmField var category: String? = null
    @JvmField var trackingScreenName: String? = null
    @JvmField var brandImageUrl: String? = null
    @JvmField var listEnabled = true
    @JvmField var hasSearch = false
    @JvmField var markerIcon = R.drawable.ic_pin_cluster_parking_garages
    @JvmField var clusterIcon = R.drawable.ic_pin_cluster_parking_garages
    /** Background of a single card's pin (MapCardListener). */
    @JvmField var markerBackgroundRes = R.drawable.ic_pin_cluster_parking_garages

    // State.
    /** "MAP" or "LIST". */
    @JvmField var mode: String? = "MAP"
    /** The user's last location fix (null until one arrives). */
    @JvmField var lastLocation: Location? = null
    /** Used while no fix is known: São Paulo, Praça da Sé. */
    @JvmField val defaultLocation: Location = Location("").apply {
        latitude = -23.5503
        longitude = -46.6339
    }
    /** Centre of the map search (the camera target after it settles, or the last fix). */
    @JvmField var mapLocation: Location = Location(defaultLocation)
    /** The user pin on the map. */
    @JvmField var mapObject: Marker? = null
    /** The list page to request next. */
    @JvmField var page = 0
    /** True once the first map answer arrived; later map searches use [searchRadius]. */
    @JvmField var mapLoaded = false
    @JvmField var searchRadius = 0f
    @JvmField var gpsPrompted = false
    @JvmField var selectedCard: BusinessCard? = null
    @JvmField var selectedTab = 0
    @JvmField var skipNextSearch = false
    @JvmField var sheetExpanded = false
    /** 1: the camera was moved by the user, so the search waits 1000 ms; else 1 ms. */
    @JvmField var searchMode = 0
    @JvmField var pendingSearch: Handler? = null
    @JvmField val searchRunnable: Runnable = MapLocationRunnable(this, 1)
    @JvmField var listItems: List<BusinessCard> = emptyList()

    /** The message of the GPS prompt. */
    abstract val gpsMessageRes: Int

    /** Posts this screen's request for [mode] ("LIST": around the user, by [page]; "MAP": around [mapLocation]). */
    abstract override fun requestData(showLoading: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_map)
        screenTitle?.let { title = it }
        setUpPages()
        val fragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as CustomMapFragment?
        fragment?.getMapAsync(this)
        GeoLocationManager.getInstance(this).requestLocation(this, false)
    }

    /**
     * The list page's cards (item_business_card rows; a tap selects the card, as a pin's does).
     * With [listEnabled] off (the monthly parking garages) each row also offers the garage's plans
     * (item_business_card_plans, its see_plans_list opens them through MapCardListener).
     */
    lateinit var listAdapter: BindingItemAdapter

    /**
     * The map and list tabs: a tab change goes to MapCardListener.onPageSelected (page 1, the
     * list, requests it), and the list shows over the map while its tab is selected.
     */
    private fun setUpPages() {
        listAdapter = if (listEnabled) BindingItemAdapter(this, this, null)
            else BindingItemAdapter(this, this, intArrayOf(R.id.see_plans_list), R.layout.item_business_card_plans)
        listAdapter.formInputListener = MapCardListener(this)
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = listAdapter
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.map_tab_map))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.map_tab_list))
        val pages = MapCardListener(this)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.listView.visibility = if (tab.position == 1) View.VISIBLE else View.GONE
                pages.onPageSelected(tab.position)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setMyLocationEnabled(false)
        googleMap.uiSettings.setMapToolbarEnabled(false)
        googleMap.uiSettings.setRotateGesturesEnabled(false)
        searchController = ClusterManager(this, googleMap)
        markerHelper = ClusterMarkerRenderer(this, googleMap, searchController, clusterIcon, markerIcon)
        searchController.renderer = markerHelper
        searchController.setOnClusterItemClickListener { item ->
            MapCardListener(this).onItemClick(binding.mapView, item.businessCard, 0)
            true
        }
        googleMap.setOnCameraIdleListener(MapCameraListener(this, googleMap, 1))
        // A moved camera waits 1000 ms before searching (MapCameraListener), so a drag settles first.
        googleMap.setOnCameraMoveListener { searchMode = 1 }
        centerOnLocation(lastLocation ?: defaultLocation, false)
        pendingMapItems?.let { showMap(it) }
        pendingMapItems = null
    }

    override fun onLocation(location: Location) {
        lastLocation = location
        onLocationFound(location)
    }

    override fun onError(message: String) {
        onLocationFound(null)
    }

    /** A location fix (or null when none could be had): centres the map on it. */
    open fun onLocationFound(location: Location?) {
        if (location != null) centerOnLocation(location, true)
    }

    /** The list page was chosen: subclasses request the list. */
    open fun onListSelected() {
        mode = "LIST"
        requestData(page == 0)
    }

    open fun openBrandSelection() {}

    open fun applyBrand(clear: Boolean?) {
        page = 0
        requestData(true)
    }

    open fun requestPhone(phone: String) {}

    /** The list tab (page 1) was selected (MapCardListener). */
    fun onListPageSelected() = onListSelected()

    /** Searches around [location] (the settled camera target). */
    fun searchAround(location: Location) {
        mapLocation = location
        mode = "MAP"
        requestData(false)
    }

    fun centerOnLocation(location: Location?, animate: Boolean) {
        val target = location ?: return
        val update = CameraUpdateFactory.newLatLngZoom(LatLng(target.latitude, target.longitude), 15f)
        val googleMap = map ?: return
        if (animate) googleMap.animateCamera(update) else googleMap.moveCamera(update)
    }

    fun moveCamera(bounds: LatLngBounds.Builder) {
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100))
    }

    /** An answer that came before the map was ready: shown once it is (onMapReady). */
    private var pendingMapItems: List<*>? = null

    /** Puts [items] (business cards) on the map as clustered markers. */
    fun showMap(items: List<*>?) {
        if (!this::searchController.isInitialized) {
            pendingMapItems = items
            return
        }
        searchController.clearItems()
        items?.filterIsInstance<BusinessCard>()?.forEach { card ->
            val lat = card.lat
            val lng = card.lng
            if (lat != null && lng != null) searchController.addItem(LocationMarker(lat, lng, card))
        }
        searchController.cluster()
    }

    /** Shows [items] on the list page (a next page appends). */
    fun showList(items: List<*>?) {
        val cards = items?.filterIsInstance<BusinessCard>() ?: emptyList()
        listItems = if (page == 0) cards else listItems + cards
        page++
        listAdapter.setItems(listItems)
    }

    override fun hideProgress() {
        super.hideProgress()
        if (this::binding.isInitialized) binding.loadingView.hide()
    }

    /** Opens the route to the selected card in a navigation app. */
    fun traceRoute() {
        val card = selectedCard ?: return
        val address = card.address
        if (address.isNullOrEmpty()) return
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("google.navigation:q=" + android.net.Uri.encode(address)))
        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
    }

    /** Clears the selected card and hides its panel. */
    fun resetSelection() {
        selectedCard = null
        binding.cardView.setCard(null)
        binding.cardContainer.visibility = View.GONE
    }

    /** Cancels a pending search before the card panel is toggled. */
    fun prepareSheetToggle() {
        DelayedTasks.cancelDelayed(pendingSearch)
    }

    /** Expands or collapses the card panel. */
    fun setSheetExpanded(expanded: Boolean) {
        binding.cardContainer.visibility = if (expanded) View.VISIBLE else View.GONE
        // A shown card asks for its place's space board (the garages' requestPhone, refreshed from its answers).
        if (expanded) selectedCard?.id?.let { requestPhone(it) }
    }
}
