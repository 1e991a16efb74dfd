/*
 * Builds the home screen as a two-column grid of dashboard cards for the selected vehicle, and
 * keeps that grid, its badges and the cached city in step with EventBus responses. onStart and
 * onUserLoaded load the vehicle and user. onConnectivityChanged posts a VehicleDebitWithAmount
 * request, and the matching BrandModelsLoadedEvent merges each card with its JSON config, stores
 * the list in Realm and redraws it through updateDashboards. The same handler checks a stored city
 * deadline and, once it has passed, posts a StringPairRequest that CityDetailEvent or
 * TimeoutFailure completes. The fields debitEvent and cityEvent hold the latest requests, so only
 * responses that equal them are handled.
 */
package br.com.dormerix.zonaazul.activity

import app.dispatch.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.api.callback.BrandModelsLoadedEvent
import app.api.callback.CityDetailEvent
import app.api.callback.DashboardListFailed as RequestFailure
import app.api.callback.StringPairRequest
import app.api.callback.TimeoutFailure
import app.api.callback.VehicleDebitWithAmount
import app.base.BaseHomeActivity
import app.base.DashboardAdapter
import app.base.ScrollLayoutListener
import br.com.dormerix.zonaazul.gson.DashboardTypeAdapterFactory
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.DashboardVehicle
import br.com.dormerix.zonaazul.model.TrafficRestrictionWeekDay
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleDebitRequest
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.TrafficRestrictionUtils
import br.com.jalravo.R
import com.google.gson.GsonBuilder
import config.TrafficRestrictionConfig
import app.core.AddressManager
import app.session2.SessionManager2
import app.databinding.ActivityMainPlusBinding
import decoration.SpacingItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.intercom.android.sdk.activities.ActivityClickListener
import io.realm.Realm
import io.realm.RealmList
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.listeners.ActionListener
import transactions.DashboardsTransaction
import app.session2.VehicleTransaction
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import app.clicks.ClickDebouncer

/**
 * Extends BaseHomeActivity and fills in its view fields and hooks; most refresh work ends in
 * updateDashboards, which is the only place here that hands a list to the adapter.
 */
class MainPlusActivity : BaseHomeActivity() {
    lateinit var binding: ActivityMainPlusBinding
    /**
     * The last debit request posted by onConnectivityChanged; BrandModelsLoadedEvent and
     * RequestFailure compare their request against it, so answers to an earlier, replaced request
     * are dropped.
     */
    var debitEvent: VehicleDebitWithAmount? = null
    /**
     * The last city request, posted only when the stored city deadline has passed; CityDetailEvent
     * and TimeoutFailure are handled only when their request equals it.
     */
    var cityEvent: StringPairRequest? = null
    /**
     * Created in onCreate; until then every ?. call on it does nothing.
     */
    var dashboardAdapter: DashboardAdapter? = null

    override fun getGpsRulesMessage(): Int {
        return R.string.gps_search_address_message
    }

    /**
     * Sends only an analytics tracking call under logTag and skips it while the activity is
     * finishing; onResume calls it each time the screen returns.
     */
    override fun refreshCityUi() {
        if (!isFinishing) {
            AnalyticsTracker.getInstance(this).track(this, logTag)
        }
    }

    /**
     * With no vehicle selected, updateDashboards(null) reloads the stored dashboards under vehicle
     * id -1 before the base class runs its own reset.
     */
    override fun resetIfNoVehicle() {
        if (selectedVehicle == null) {
            updateDashboards(null)
        }
        super.resetIfNoVehicle()
    }

    /**
     * Empties the grid by giving the adapter a null list.
     */
    override fun setupLayout() {
        dashboardAdapter?.setItems(null)

        // On API level 27 and below the list is scrolled back to the first card after its items
        // change.
        if (Build.VERSION.SDK_INT <= 27) {
            recyclerView?.scrollToPosition(0)
        }
    }

    /**
     * Recomputes the ZONA_AZUL card and re-arms pendingRunnable; removing the callback first keeps
     * at most one delayed run pending, whichever path calls this method.
     */
    override fun updateDashboardBadges() {
        handler.removeCallbacks(pendingRunnable)

        // Both the user's lastKnownCads and the activation's pendingOrder must be present for an
        // order to count as pending.
        val orderPending = currentUser?.funds?.lastKnownCads != null &&
                selectedVehicle?.activation?.pendingOrder != null
        val shouldOpenGateway =
            selectedVehicle?.activation != null && !AppUtils.isSilent(selectedVehicle)

        // Either condition schedules pendingRunnable to run again after 1000 ms; with neither, the
        // earlier post has already been removed and nothing is rescheduled.
        if (shouldOpenGateway || orderPending) {
            handler.postDelayed(pendingRunnable, 1000)
        }

        if (shouldOpenGateway) {
            dashboardAdapter?.items?.let { items ->
                if (items.isNotEmpty()) {
                    if (selectedVehicle?.activation != null) {
                        items.forEachIndexed { index, dashboard ->
                            val id = dashboard.id!!
                            val ZONA_AZUL = "ZONA_AZUL"
                            if (ZONA_AZUL == id) {
                                dashboard.user = currentUser
                                dashboard.vehicle = selectedVehicle
                                // The card itself is passed as the payload, so the adapter can do
                                // a partial rebind of just that cell with the new user and
                                // vehicle.
                                dashboardAdapter!!.notifyItemChanged(index, dashboard)
                            }
                        }
                    }
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Content transitions must be requested on the window before setContentView adds the
        // content, which is why this comes first.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.setSharedElementsUseOverlay(false)
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_main_plus
        )
        logTag =
            AnalyticsTracker.start(null, R.string.screen_home, this)
        // The base-class view fields are assigned from the binding before super.onCreate, so they
        // are already set when BaseHomeActivity.onCreate runs.
        appBar = binding.appBar
        drawerLayout = binding.drawerLayout
        navigationHeaderBinding = binding.navigationHeaderBinding
        recyclerView = binding.recyclerView
        navigationView = binding.navigationView
        vehicleBottomSheet = binding.vehicleBottomSheet
        vehicleBottomSheet?.activity = this
        parkingButtonLayout = binding.parkingButtonLayout
        bannerBinding = binding.bannerBinding
        fab = binding.fab
        loadingView = binding.loadingView
        super.onCreate(savedInstanceState)
        // This preference is reset to false on every creation of the screen.
        AppUtils.setPrefBoolean(this, "ZUL_PARK_OPTION", false)
        setupDrawer()
        appBar?.helpButton?.visibility = View.INVISIBLE
        appBar?.shareButton?.visibility = View.VISIBLE
        // The parking button is hidden here, yet still gets a debounced listener so repeated taps
        // fire once if it is shown later.
        binding.parkingButton.visibility = View.GONE
        binding.parkingButton
            .setOnClickListener(
                ClickDebouncer(
                    ActivityClickListener(this, 9)
                )
            )
        dashboardAdapter = DashboardAdapter(this)
        recyclerView?.adapter = dashboardAdapter
        // Two columns in a vertical staggered grid, so cards of different heights pack without
        // aligned rows.
        val layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.layoutManager = layoutManager
        // Spacing of 8 dp, 8 dp, 0 and 15 dp at the bottom, converted to whole pixels by
        // truncation.
        val padding = AppUtils.dpToPx(8f).toInt()
        val lowPadding = AppUtils.dpToPx(8f).toInt()
        val bottomPadding = AppUtils.dpToPx(15f).toInt()
        val itemDecoration =
            SpacingItemDecoration(padding, lowPadding, 0, bottomPadding, true)
        recyclerView?.addItemDecoration(itemDecoration)
        dashboardAdapter?.clickListener = ActionListener(this, 21)
        // These are the declared layout heights; for match_parent or wrap_content Android stores a
        // negative constant rather than pixels, and a missing layoutParams gives 0.
        val parkingLayoutHeight =
            parkingButtonLayout?.layoutParams?.height ?: 0
        val parkingbtn = binding.parkingButton.layoutParams.height
        // ScrollLayoutListener is invoked on every scroll change of the view tree and receives
        // both heights.
        recyclerView?.viewTreeObserver?.addOnScrollChangedListener(
            ScrollLayoutListener(
                this, parkingLayoutHeight, parkingbtn
            )
        )
    }

    /**
     * Handles the dashboard list answering debitEvent. Each card with a contentKey that has a JSON
     * config is rebuilt so that the server's non-null fields win and the config fills the gaps.
     * For example, a server card with title null and the config title "Parking" ends up titled
     * "Parking", while a server subtitle stays as sent. The merged list is stored in Realm and the
     * grid is redrawn from storage.
     */
    @Subscribe
    fun onEvent(event: BrandModelsLoadedEvent) {
        if (event.target == debitEvent) {
            var dashboards = event.items?.toMutableList()
            if (dashboards != null) {
                for (i in dashboards!!.indices) {
                    var item = dashboards[i]
                    if (item != null) {
                        // Preenche os campos nulos com os valores do JSON associado ao contentKey
                        val contentKey = item.contentKey
                        if (contentKey != null) {
                            // A null config leaves the server card as it came.
                            var jsonObject = AppUtils.getJsonConfig(contentKey)
                            if (jsonObject != null) {
                                // A fresh Gson with DashboardTypeAdapterFactory is built for each
                                // card that has a config.
                                val gson = GsonBuilder()
                                    .registerTypeAdapterFactory(
                                        DashboardTypeAdapterFactory(
                                            Dashboard::class.java,
                                            0
                                        )
                                    )
                                    .create()
                                val dashboard = gson.fromJson(
                                    jsonObject.toString(),
                                    Dashboard::class.java
                                )
                                dashboard.contentKey = contentKey
                                // The positional constructor takes every listed field with the
                                // server value first and the config value second.
                                item = Dashboard(
                                    item.id ?: dashboard.id,
                                    item.title ?: dashboard.title,
                                    item.subtitle ?: dashboard.subtitle,
                                    item.badgeText ?: dashboard.badgeText,
                                    item.badgeStyle ?: dashboard.badgeStyle,
                                    item.imageUrl ?: dashboard.imageUrl,
                                    item.imageRenderingMode ?: dashboard.imageRenderingMode,
                                    item.status ?: dashboard.status,
                                    item.statusText ?: dashboard.statusText,
                                    item.statusColor ?: dashboard.statusColor,
                                    item.backgroundColor ?: dashboard.backgroundColor,
                                    item.theme ?: dashboard.theme,
                                    item.style ?: dashboard.style,
                                    item.type ?: dashboard.type,
                                    item.url ?: dashboard.url,
                                    item.profileDataRequirement
                                        ?: dashboard.profileDataRequirement,
                                    item.contentLayout ?: dashboard.contentLayout,
                                    item.interfaceStyleImage
                                        ?: dashboard.interfaceStyleImage,
                                    item.aspectRatio ?: dashboard.aspectRatio,
                                    item.aspectRatioKey ?: dashboard.aspectRatioKey,
                                    item.imageKey ?: dashboard.imageKey,
                                    item.imageScaleType ?: dashboard.imageScaleType,
                                    item.contentKey ?: dashboard.contentKey,
                                    item.inboxId ?: dashboard.inboxId,
                                    item.stack ?: dashboard.stack
                                )
                            }
                        }
                        // Cards that own a stack get the same merge applied to each child in
                        // stack.items.
                        if (item.stack != null && item.stack!!.items != null) {
                            val items = item.stack!!
                                .items!!
                            val carouselItems: MutableList<Dashboard> =
                                ArrayList(items.size)
                            for (carouselItem in items) {
                                var dashboardItem = carouselItem
                                val carouselContentKey = carouselItem.contentKey
                                if (carouselContentKey != null) {
                                    var jsonObject = AppUtils.getJsonConfig(carouselContentKey)
                                    if (jsonObject != null) {
                                        val gson = GsonBuilder()
                                            .registerTypeAdapterFactory(
                                                DashboardTypeAdapterFactory(
                                                    Dashboard::class.java,
                                                    0
                                                )
                                            )
                                            .create()
                                        val dashboard = gson.fromJson(
                                            jsonObject.toString(),
                                            Dashboard::class.java
                                        )
                                        dashboard.contentKey =
                                            carouselContentKey
                                        // When a child has a config it is rebuilt from only these
                                        // eight named fields; any other field of the child, such
                                        // as its title, is left to the constructor's default.
                                        dashboardItem = Dashboard(
                                            id = carouselItem.id ?: dashboard.id,
                                            imageUrl = carouselItem.imageUrl ?: dashboard.imageUrl,
                                            imageRenderingMode = carouselItem.imageRenderingMode
                                                ?: dashboard.imageRenderingMode,
                                            type = carouselItem.type ?: dashboard.type,
                                            url = carouselItem.url ?: dashboard.url,
                                            interfaceStyleImage = carouselItem.interfaceStyleImage
                                                ?: dashboard.interfaceStyleImage,
                                            contentKey = carouselItem.contentKey ?: dashboard.contentKey,
                                            inboxId = carouselItem.inboxId ?: dashboard.inboxId
                                        )
                                    }
                                }
                                // Children without a config, or whose config is null, are kept
                                // unchanged.
                                carouselItems.add(dashboardItem)
                            }
                            if (item.stack != null) {
                                val list = item.stack!!
                                // stack.items is a RealmList, so the merged children are copied
                                // into a new one before being assigned.
                                val listItems = RealmList<Dashboard>()
                                listItems.addAll(carouselItems)
                                list.items = listItems
                            }
                        }
                        // The merged card replaces the original at the same index, so order and
                        // count match the server list.
                        dashboards!!.set(i, item)
                    }
                }
            }
            // onConnectivityChanged passes the vehicle id as the second argument of
            // VehicleDebitWithAmount, so amount carries it back here; -1 is used when the target
            // is null.
            val vehicleId: Long =
                (event.target as VehicleDebitWithAmount?)?.amount ?: -1L
            // The transaction runs even when dashboards is null, and use closes the Realm instance
            // afterwards.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(
                    DashboardsTransaction(realm, vehicleId, dashboards)
                )
            }
            // Passing null makes updateDashboards reload the list from storage, so the grid shows
            // what was just written.
            updateDashboards(null)
            AppUtils.isDynamicCity()
            // CITY_UPDATE_INTERVAL holds an absolute deadline in epoch milliseconds, not a length
            // of time; a negative value is treated as unset.
            var cityUpdate = AppUtils.getPrefLong(this, "CITY_UPDATE_INTERVAL")
            if (cityUpdate < 0) {
                val cityUpdateInterval: Long = AppUtils.getLongConfig(
                    "city_update_interval"
                )
                // For example, a config value of 24 gives a deadline 86,400,000 ms from now.
                cityUpdate =
                    System.currentTimeMillis() + TimeUnit.HOURS.toMillis(cityUpdateInterval)
                AppUtils.setPrefLong(
                    this,
                    "CITY_UPDATE_INTERVAL",
                    cityUpdate
                )
            }
            val now = Calendar.getInstance()
            // Once the deadline has passed a city request is posted and the method returns while
            // the refresh and loading indicators are still showing; CityDetailEvent or
            // TimeoutFailure stops them.
            if (cityUpdate - now.timeInMillis < 0L) {
                val cityId: String? = currentCity?.id
                val cityCode: String? = currentCity?.cityCode
                cityEvent = StringPairRequest(cityId, cityCode)
                EventBus.getDefault().post(cityEvent)
                return
            }
            stopRefreshing()
            hideLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshCityUi()
    }

    /**
     * Reloads the selected vehicle before the base class starts. An activation that ended more
     * than 15 minutes ago is handed to VehicleTransaction on the stored Vehicle.
     */
    override fun onStart() {
        selectedVehicle = SessionManager2.loadSelectedVehicle(this)
        binding.setVehicle(selectedVehicle)
        val activation = selectedVehicle?.activation
        if (activation != null) {
            // Example: totalTime 3600 s and a start 80 minutes ago give an elapsed time of
            // 4,800,000 ms and an overrun of 1,200,000 ms, above the 900,000 ms limit, so the
            // transaction runs. With no start date, startTime is 0, so elapsed equals the current
            // epoch time and the check passes.
            val now = Date().time
            val startTime = activation.startDate?.time ?: 0L
            val elapsed = now - startTime
            // totalTime is taken as seconds and scaled to milliseconds to compare with elapsed.
            val totalTime = activation.totalTime * 1000
            if (elapsed > 0 && elapsed - totalTime > TimeUnit.MINUTES.toMillis(15)) {
                val vehicleId = selectedVehicle?.id
                if (vehicleId != null) {
                    // The Vehicle is read by id inside the same Realm instance that runs the
                    // transaction, and use closes that instance afterwards.
                    Realm.getDefaultInstance().use { realm ->
                        val vehicle = realm.where(
                            Vehicle::class.java
                        ).equalTo("id", vehicleId).findFirst()
                        if (vehicle != null) {
                            realm.executeTransaction(VehicleTransaction(vehicle, 1))
                        }
                    }
                }
            }
        }
        // Location is enabled before super.onStart runs.
        setLocationEnabled(true)
        super.onStart()
        // With ROLE_CHARGEBACK set, the grid and badges are not refreshed on start.
        val isChargeback = AppUtils.getPrefs(this, "PREFS_UTILS")
            .getBoolean("ROLE_CHARGEBACK", false)
        if (isChargeback) {
            return
        }
        updateDashboards(null)
        updateDashboardBadges()
    }

    /**
     * Does nothing without a current session. Otherwise it first posts a fresh debit request
     * through onConnectivityChanged, then lets the base class process the user.
     */
    override fun onUserLoaded(user: User?) {
        val currentSession =
            SessionManager2.currentSession()
        if (currentSession != null) {
            // Se Não existe veículo selecionado
            if (selectedVehicle == null) {
                selectedVehicle = SessionManager2.loadSelectedVehicle(this)
            }
            onConnectivityChanged(false)
            super.onUserLoaded(user)
            binding.setUser(user)
            // The vehicle is loaded again after the base call, so the binding and badges use the
            // stored selection even when one was already set.
            if (user != null) {
                currentUser = user
                selectedVehicle = SessionManager2.loadSelectedVehicle(this)
                binding.setVehicle(selectedVehicle)
                updateDashboardBadges()
            }
        }
    }

    /**
     * The argument is ignored; every call builds a new debit request from the current vehicle's
     * plate, renavam, owner document and state.
     */
    override fun onConnectivityChanged(isNetworkAvailable: Boolean) {
        val vehicleId =
            selectedVehicle?.id ?: -1L
        val debitRequest = VehicleDebitRequest(
            selectedVehicle?.registrationPlate,
            selectedVehicle?.renavam,
            selectedVehicle?.ownersDocument,
            selectedVehicle?.state
        )
        // Replacing debitEvent means only the response to this newest request is handled by the
        // subscribers.
        debitEvent = VehicleDebitWithAmount(
            debitRequest,
            vehicleId
        )
        EventBus.getDefault().post(debitEvent)
    }

    /**
     * Shows placeholder cards from the Realm copy stored for the vehicle id in
     * LAST_VEHICLE_SELECTED_ID, which may differ from selectedVehicle. The server-driven fields
     * are cleared and a local title and subtitle are set for each known id.
     */
    override fun refreshDashboardDatabase() {
        updateDashboardBadges()
        binding.setVehicle(selectedVehicle)
        var dashboards: List<Dashboard>? = null
        val realm = Realm.getDefaultInstance()
        val vehicleId = AppUtils.getPrefLong(
            this,
            "LAST_VEHICLE_SELECTED_ID"
        )
        val vehicle = realm.where(
            DashboardVehicle::class.java
        ).equalTo("id", vehicleId).findFirst()
        if (vehicle != null) {
            // copyFromRealm returns unmanaged copies, so the edits below need no transaction, are
            // not written back, and the copies stay usable after realm.close.
            dashboards = realm.copyFromRealm(
                vehicle.dashboards
            )
            if (dashboards != null) {
                for (dashboard in dashboards!!) {
                    dashboard.badgeText = null
                    dashboard.badgeStyle = null
                    dashboard.imageUrl = null
                    dashboard.status = null
                    dashboard.statusColor = null
                    dashboard.statusText = null
                    dashboard.widget = null
                    dashboard.stack = null
                    // Ids with no branch below keep a null title and "..." as subtitle.
                    var title: String? = null
                    var subtitle: String? = "..."
                    // Recursos de texto aplicados após o when; o título é convertido para maiúsculas
                    var titleRes: Int? = null
                    var subtitleRes: Int? = null
                    // Every stored card is expected to have an id; a null id throws.
                    when (dashboard.id!!) {
                        "TAG" -> {
                            titleRes = R.string.zul_tag
                            val tagRequestTagline =
                                AppUtils.getRemoteString("tag_request_tagline")
                            subtitle = tagRequestTagline
                            dashboard.style = "LARGE_TAG"
                            dashboard.status = "MISSING"
                        }
                        "FUEL" -> {
                            titleRes = R.string.zul_fueling
                            subtitleRes = R.string.zul_fueling_description
                        }
                        "TOLL" -> {
                            titleRes = R.string.zul_toll
                            subtitleRes = R.string.zul_toll_description
                        }
                        "DEALERSHIPS" -> {
                            titleRes = R.string.zul_dealerships
                            subtitleRes = R.string.dealerships_navigation_title
                        }
                        "MAINTENANCE" -> {
                            titleRes = R.string.zul_maintenance
                            subtitleRes = R.string.zul_maintenance_description
                        }
                        "INSURANCE" -> {
                            titleRes = R.string.zul_insurance
                            subtitleRes = R.string.zul_insurance_description
                        }
                        "INSURER" -> {
                            titleRes = R.string.zul_insurer
                            subtitleRes = R.string.zul_insurer_description
                        }
                        "BATTERY" -> {
                            titleRes = R.string.zul_battery
                            subtitleRes = R.string.zul_battery_description
                        }
                        "TAXES" -> {
                            titleRes = R.string.zul_vehicle_taxes
                            subtitleRes = R.string.zul_vehicle_taxes_description
                        }
                        "TRAFFIC_RESTRICTION" -> {
                            titleRes = R.string.zul_traffic_restrictions
                            subtitleRes = R.string.zul_traffic_restrictions_description
                        }
                        "FIND_PARKING", "ESTAPAR" -> {
                            titleRes = R.string.zul_garage
                            subtitleRes = R.string.zul_garage_description
                        }
                        "ZONA_AZUL" -> {
                            title = AddressManager.getAddressTitle()
                            subtitle = "..."
                        }
                        "CAR_VALUATION" -> {
                            titleRes = R.string.zul_car_valuation
                            subtitleRes = R.string.zul_car_valuation_description
                        }
                    }

                    if (titleRes != null) {
                        // Only titles from resources are uppercased with the default locale; the
                        // ZONA_AZUL address title is used as returned.
                        title = getString(titleRes).uppercase(Locale.getDefault())
                    }
                    if (subtitleRes != null) {
                        subtitle = getString(subtitleRes)
                    }
                    // WEBVIEW cards keep their stored title and subtitle over any value chosen
                    // above.
                    if (dashboard.type != null && dashboard.type == "WEBVIEW") {
                        title = dashboard.title
                        subtitle = dashboard.subtitle
                    }
                    dashboard.title = title
                    dashboard.subtitle = subtitle
                }
            }
        }
        realm.close()
        Log.i("DASHBOARD>>", "resetDashboardDatabase: $dashboards")
        updateDashboards(dashboards)
        // With no vehicle selected, resetIfNoVehicle redraws the grid again from storage under id
        // -1, replacing the list just shown.
        resetIfNoVehicle()
    }

    /**
     * Uses the given list, or the stored dashboards for the selected vehicle (id -1 when none).
     * Each card is then attached to the vehicle, and the ZONA_AZUL, TRAFFIC_RESTRICTION and TAG
     * cards are adjusted before the list goes to the adapter. A null result leaves the adapter's
     * current items in place.
     */
    fun updateDashboards(dashboardList: List<Dashboard>?) {
        var mutableDashboards: List<Dashboard>? = null
        val vehicleId =
            selectedVehicle?.id ?: -1L
        mutableDashboards =
            if (dashboardList != null) dashboardList else SessionManager2.loadDashboards(
                vehicleId
            )
        if (mutableDashboards != null) {
            for (dashboard in mutableDashboards!!) {
                // While no vehicle is selected, loading it is retried for each card.
                if (selectedVehicle == null) {
                    selectedVehicle = SessionManager2.loadSelectedVehicle(this)
                }
                dashboard.vehicle = selectedVehicle
                when (dashboard.id) {
                    "ZONA_AZUL" -> {
                        dashboard.user = currentUser
                        // The warning badge is only ever set here, not cleared, so a card that
                        // already carries a badge keeps it when no order is pending.
                        if (currentUser?.pendingOrder != null || selectedVehicle?.activation?.pendingOrder != null
                        ) {
                            dashboard.badgeStyle = "WARNING"
                            dashboard.badgeText = "1"
                        }
                    }
                    "TRAFFIC_RESTRICTION" -> {
                        val trafficRestrictionStatus = TrafficRestrictionUtils.getRestrictionStatus(this, selectedVehicle)
                        // ROLE_TRAFFIC_RESTRICTION_EXTRA selects which of the two status sets
                        // below builds the subtitle.
                        val isBlockFreeToday = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean(
                            "ROLE_TRAFFIC_RESTRICTION_EXTRA", false
                        )
                        var subtitle = if (isBlockFreeToday && selectedVehicle != null) {
                            getString(R.string.home_traffic_restriction_inactive_subtitle)
                        } else {
                            "de veículos"
                        }
                        if (isBlockFreeToday) {
                            if (trafficRestrictionStatus != null) {
                                when (trafficRestrictionStatus) {
                                    "SUSPENDED" -> {
                                        subtitle =
                                            getString(R.string.home_traffic_restriction_suspended_subtitle)
                                    }

                                    "TODAY_ACTIVE", "TODAY_ACTIVE_EARLY" -> {
                                        val calendar = Calendar.getInstance()
                                        val dayOfWeek =
                                            calendar[Calendar.DAY_OF_WEEK]
                                        // Calendar numbers Sunday as 1 through Saturday as 7, so
                                        // Monday (2) takes the even subtitle and Tuesday (3) the
                                        // odd one.
                                        val evenOdd: String? = if (dayOfWeek % 2 == 0) {
                                            getString(R.string.home_traffic_restriction_even_subtitle)
                                        } else {
                                            getString(R.string.home_traffic_restriction_odd_subtitle)
                                        }
                                        val today: String =
                                            getString(R.string.home_traffic_restriction_subtitle)
                                        subtitle = String.format(today, evenOdd)
                                    }
                                }
                            }
                        } else {
                            if (trafficRestrictionStatus != null) {
                                when (trafficRestrictionStatus) {
                                    "SUSPENDED" -> {
                                        subtitle =
                                            getString(R.string.home_traffic_restriction_suspended_subtitle)
                                    }

                                    "TODAY", "TODAY_EARLY" -> {
                                        val today: String =
                                            getString(R.string.home_traffic_restriction_subtitle)
                                        val calendar = Calendar.getInstance()
                                        val dayOfWeek =
                                            calendar[Calendar.DAY_OF_WEEK]
                                        val trafficRestrictionWeekDay: TrafficRestrictionWeekDay? =
                                            TrafficRestrictionConfig.weekDays[dayOfWeek - 2]
                                        val plate: String? =
                                            if (trafficRestrictionWeekDay != null) trafficRestrictionWeekDay.finalPlate else ""
                                        subtitle = String.format(today, plate)
                                    }

                                    "TODAY_ACTIVE" -> {
                                        val today =
                                            getString(R.string.home_traffic_restriction_active_subtitle)
                                        val scheduleHours: IntArray =
                                            TrafficRestrictionUtils.getScheduleHours()
                                        // The plain TODAY_ACTIVE status reads entry 3 of the
                                        // schedule hours, while TODAY_ACTIVE_EARLY reads entry 1.
                                        val hours: Int = scheduleHours[3]
                                        subtitle = String.format(today, hours)
                                    }

                                    "TODAY_ACTIVE_EARLY" -> {
                                        val today =
                                            getString(R.string.home_traffic_restriction_active_subtitle)
                                        val scheduleHours: IntArray =
                                            TrafficRestrictionUtils.getScheduleHours()
                                        val hours: Int = scheduleHours[1]
                                        subtitle = String.format(today, hours)
                                    }
                                }
                            }
                        }
                        // The subtitle is always written, so statuses that match no branch show
                        // the default set above it.
                        dashboard.subtitle = subtitle
                        dashboard.status = trafficRestrictionStatus
                    }

                    "TAG" -> dashboard.style = "LARGE_TAG"
                }
            }
            // Only this call and setupLayout give the adapter a new list.
            dashboardAdapter?.setItems(mutableDashboards)
        }

        if (Build.VERSION.SDK_INT <= 27) {
            recyclerView?.scrollToPosition(0)
        }
        Log.i("DASHBOARD>>", "update: $mutableDashboards")
    }

    /**
     * Handles a failure only for the current debit request. With a network connection the base
     * error handling runs; offline, the stored dashboards are shown if any exist.
     */
    @Subscribe
    fun onEvent(event: RequestFailure) {
        if (event.request == debitEvent) {
            hideLoading()
            val vehicleId =
                selectedVehicle?.id ?: -1L
            val dashboards = SessionManager2.loadDashboards(vehicleId)
            if (AppUtils.isNetworkAvailable(this)) {
                handleNetworkError(event)
            } else if (dashboards != null) {
                updateDashboards(dashboards!!)
            }
        }
    }

    /**
     * Completes the city refresh started in the BrandModelsLoadedEvent handler. It stores the
     * city, clears the cached AppUtils.cityBounds, refreshes the address, and sets the next
     * deadline to now plus city_update_interval hours.
     */
    @Subscribe
    @Throws(IOException::class)
    fun onEvent(event: CityDetailEvent) {
        if (event.target == cityEvent) {
            stopRefreshing()
            hideLoading()
            currentCity = event.city
            AppUtils.cityBounds = null
            SessionManager2.saveCity(currentCity)
            AddressManager.refreshAddress(this)
            val cityUpdateInterval: Long = AppUtils.getLongConfig(
                "city_update_interval"
            )
            val nextUpdate =
                System.currentTimeMillis() + TimeUnit.HOURS.toMillis(cityUpdateInterval)
            AppUtils.setPrefLong(this, "CITY_UPDATE_INTERVAL", nextUpdate)
        }
    }

    /**
     * A city request that times out shows an error dialog and leaves the deadline unchanged, so
     * the next dashboard response posts the city request again.
     */
    @Subscribe
    fun onEvent(event: TimeoutFailure) {
        if (event.request == cityEvent) {
            stopRefreshing()
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }
}
